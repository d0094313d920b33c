/*
 * Builds the view model for one listen-and-write spelling question and also syncs the server
 * clock. buildData reads a Child's audio path and its single Item, then splits the answer word
 * into input keys and answer keys with a Kotlin helper. It restores the student's keyboard state
 * from the item and writes the sort index and any generated keyboard back to that item.
 * getServerTime stores the server time together with the local time of that moment in shared
 * Network fields, which LogoutUtils uses when it stamps the logout time.
 */
package com.zenreren.proengtrain.old.utils;

import android.text.TextUtils;
import android.util.Log;

import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.entity.wordSpell.WordKeyDetailBean;
import com.zenreren.answer.model.entity.wordSpell.WordListenWriteChild;
import com.zenreren.proengtrain.utils.ListenTrainPublicUtilsKt;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import zenreren.com.learningbaselib.base.BasePublicApi;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class WordSpellDataUtil {


    /**
     * Changes the child's first Item as well as returning a new object, and stores index on that
     * item as its sort index in text form.
     */
    public static WordListenWriteChild buildData(Child child,String wordCode,int index){

        WordListenWriteChild writeChild = new WordListenWriteChild();
        String childAudioPath = child.getChildAudioPath();
        childAudioPath = TextUtils.isEmpty(childAudioPath)?"":childAudioPath;
        // Only the first path separated by "|" is used. A null or empty path yields "", because
        // splitting "" gives one empty element.
        String[] split = childAudioPath.split("\\|");
        writeChild.setAudioUrl(split[0]);//听音接口，只有一个音频
        List<Item> itemList = child.getItemList();
        // Without an item list, only the audio URL is set. An empty list throws at get(0).
        if(itemList==null)return writeChild;
        //听音写词只有1个Item
        Item item = itemList.get(0);

        item.setSortIndex(""+index);

        String itemAnswer = item.getItemAnswer();
        writeChild.setWordStr(itemAnswer);

        String stuAnswer = item.getStuAnswer();
        writeChild.setAnswerStr(stuAnswer);
        // A pass needs strictly more than 60 percent: with a total of 10, a score of 6 fails and
        // 6.5 passes. A zero total leaves pass unset.
        if(item.getTotalScore()>0){
            writeChild.setPass(item.getEvalScore()>item.getTotalScore()*0.6);
        }

        writeChild.setWordCode(wordCode);

        Pair<List<WordKeyDetailBean>, List<WordKeyDetailBean>> keyAndAnswer = ListenTrainPublicUtilsKt.parseInputKeyAndAnswerKeyNewList(itemAnswer);


        writeChild.setInputWordKeys(keyAndAnswer.getFirst());
        writeChild.setAnswerWordKeys(keyAndAnswer.getSecond());

        //没提交答案，defaultKeyBoards为空，自己生成
        List<String> defaultKeyBoards = item.getDefaultKeyBoards();
        // A null keyboard means the item was never answered. The keyboard is built from the input
        // keys and saved on the item, so the next call takes the else branch.
        if(defaultKeyBoards==null){//未作答
            List<String> keyList = new ArrayList<>();
            List<WordKeyDetailBean> first = keyAndAnswer.getFirst();
            for (WordKeyDetailBean wordKeyDetailBean : first) {
                keyList.add(wordKeyDetailBean.getKeyStr());
            }
            item.setDefaultKeyBoards(keyList);

        }else {//作答过
            List<WordKeyDetailBean> inputWordKeys = writeChild.getInputWordKeys();
            // Input keys beyond the saved keyboard keep the parsed letter. A key is marked
            // selected when its letter appears anywhere in the selected list, so with the keyboard
            // [a,p,p,l,e] and the selection [p], both p keys are marked.
            for (int i = 0; i < inputWordKeys.size(); i++) {
                WordKeyDetailBean wordKeyDetailBean = inputWordKeys.get(i);
                if(i<defaultKeyBoards.size()){
                    String key = defaultKeyBoards.get(i);
                    wordKeyDetailBean.setKeyStr(key);
                    List<String> selectedkeyboards = item.getSelectedKeyBoards();
                    if(selectedkeyboards!=null){
                        for (String s : selectedkeyboards) {
                            if(TextUtils.equals(s,key)){
                                wordKeyDetailBean.setSelected(true);
                                break;
                            }
                        }
                    }
                }
            }
        }
        //作答结果
        List<String> selectedkeyboards = item.getSelectedKeyBoards();
        // Unanswered items return here with the answer keys exactly as parsed.
        if(selectedkeyboards==null){
            return writeChild;
        }else {//作答过
            List<WordKeyDetailBean> answerWordKeys = writeChild.getAnswerWordKeys();
            // Fills the answer slots in selection order. Extra selections are ignored, and slots
            // with no selection keep the parsed letter.
            for (int i = 0; i < answerWordKeys.size(); i++) {
                WordKeyDetailBean wordKeyDetailBean = answerWordKeys.get(i);
                if(i<selectedkeyboards.size()){
                    String key = selectedkeyboards.get(i);
                    wordKeyDetailBean.setKeyStr(key);
                }
            }
        }

        return writeChild;
    }




    /**
     * Runs asynchronously and updates the shared times only when the response status is 1, so
     * otherwise the previous offset stays in use.
     */
    public static void getServerTime(){
        Network.getJsonData(BasePublicApi.class,HttpConnectionConstants.PublicLibUrl)
                .getServerTime()
                .compose(NetworkTransformer.commonSchedulers())
                .subscribeWith(new NormalSubscriber<ApiResponse<String>>() {
                    @Override
                    public void onNext(ApiResponse<String> stringApiResponse) {
                        super.onNext(stringApiResponse);
                        Log.e("eeee","获取服务器时间成功");
                        if(stringApiResponse.getStatus()==1){
                            // Both times are captured in the same callback, so their difference is
                            // the server clock's offset from the device clock.
                            Network.serverTime = TimeUtils.getDateMilliSecond(stringApiResponse.getData());
                            Network.localTime = TimeUtils.getCurrentTimeMillisecond();
                            Log.e("serverTime","服务器当前时间:"+stringApiResponse.getData());
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("eeee","获取服务器时间成功异常"+e.toString());
                    }

                });
    }
}
