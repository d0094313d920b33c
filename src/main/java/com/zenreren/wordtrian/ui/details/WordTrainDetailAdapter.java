/*
 * Binds a list of training words into RecyclerView rows and turns taps on each row into
 * navigation, event posts or a local toggle. The adapter only inflates rows and hands each
 * position's bean to the static holder VH. VH keeps the last bound bean, so its click handler acts
 * on that bean. The trainModel value given to the constructor decides which row controls show, and
 * position 0 alone may carry the word-count header and the train button. Favourite and restart
 * taps post CollectionEventBean or MasterEventBean on the default EventBus instead of changing
 * data here. The train button passes a membership check and a one-time notice before it sets
 * WordTrainManager.collectionWordsTrainCount and launches WordTrainActivity.
 */
package com.zenreren.wordtrian.ui.details;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.memberVip.VipManager;
import com.example.memberVip.bean.MemberInfoBean;
import com.zenreren.answer.helper.ConfirmDialogHelper;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;
import com.zenreren.klgcourseware.ui.newKlg.KlgManager;
import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.TrainWordResponseBean;
import com.zenreren.wordtrian.entity.eventBean.CollectionEventBean;
import com.zenreren.wordtrian.entity.eventBean.MasterEventBean;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.wordtrian.ui.train.WordTrainActivity;

import java.util.List;

import zenreren.com.learningbaselib.data.model.wordReview.PlanListModel;
import zenreren.com.learningbaselib.utils.ToolsUtils;

import org.greenrobot.eventbus.EventBus;

public class WordTrainDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied; the holder writes the show-meaning flag into these same bean
     * objects, so the change survives rebinding.
     */
    private final List<TrainWordResponseBean> beanList;

    /**
     * Mode value passed to every holder: 1 enables the time label, 3 the restart button, and 4 the
     * train button on the first row.
     */
    private final int trainModel;

    public WordTrainDetailAdapter(List<TrainWordResponseBean> beanList, int trainModel) {
        this.beanList = beanList;
        this.trainModel = trainModel;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wtd_list_item_word, parent, false);
        // Each holder gets the adapter's mode once, when it is created; one layout serves all
        // rows, so viewType is ignored.
        return new VH(itemView, trainModel);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast to VH holds because onCreateViewHolder only ever creates VH.
        TrainWordResponseBean trainWordBean = beanList.get(position);
        ((VH) holder).initData(trainWordBean, position);
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    private static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TrainWordResponseBean trainWordBean;

        private final int trainModel;

        /**
         * Listeners are attached once per holder, and onClick reads trainWordBean, so each click
         * acts on the bean bound most recently, not the one present at creation.
         */
        public VH(@NonNull View itemView, int trainModel) {
            super(itemView);
            this.trainModel = trainModel;
            itemView.findViewById(R.id.img_look_details).setOnClickListener(this);
            itemView.findViewById(R.id.img_collection).setOnClickListener(this);
            itemView.findViewById(R.id.view_gray).setOnClickListener(this);
            itemView.findViewById(R.id.tv_meaning).setOnClickListener(this);
            itemView.findViewById(R.id.img_restart_master).setOnClickListener(this);
            itemView.findViewById(R.id.tv_train).setOnClickListener(this);
        }

        /**
         * Every visibility is set in both directions because holders are recycled; otherwise a
         * view hidden for one word would stay hidden for the next word bound to the same holder.
         */
        private void initData(TrainWordResponseBean trainWordBean, int pos) {
            this.trainWordBean = trainWordBean;

            //训练时间
            TextView tv_time = itemView.findViewById(R.id.tv_time);
            // Shown only in mode 1 with a non-empty time; TextUtils.isEmpty treats null as empty,
            // and the next line maps null to an empty string.
            tv_time.setVisibility(trainModel == 1 && !TextUtils.isEmpty(trainWordBean.getTrainTime()) ? View.VISIBLE : View.GONE);
            tv_time.setText(trainWordBean.getTrainTime() == null ? "" : trainWordBean.getTrainTime());

            //词汇数
            TextView tv_total_count = itemView.findViewById(R.id.tv_total_count);
            // Only the first row shows the total, so the count header appears once, at the top of
            // the list.
            tv_total_count.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append("词汇数：");
            // The int count becomes text through string concatenation, and the span colours just
            // the number; a count of 25 gives the label in the default colour followed by 25 in
            // opaque 0xFF333333.
            SpannableString spannableString = new SpannableString(trainWordBean.getTotalCount() + "");
            spannableString.setSpan(new ForegroundColorSpan(0xFF333333), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spannableString);
            tv_total_count.setText(spannableStringBuilder);

            //词汇名称
            TextView tv_word_name = itemView.findViewById(R.id.tv_word_name);
            tv_word_name.setText(trainWordBean.getWord());

            //收藏状态
            ImageView img_collection = itemView.findViewById(R.id.img_collection);
            // An isCollect of 0 shows the empty star; any other value shows the filled one.
            img_collection.setImageResource(trainWordBean.getIsCollect() == 0 ? R.drawable.wtd_vector_star_empty : R.drawable.wtd_vector_star_fill);

            //词汇的释义
            TextView tv_meaning = itemView.findViewById(R.id.tv_meaning);
            tv_meaning.setText(trainWordBean.getCxSPmean());

            // Meaning text and gray overlay use opposite tests on isShowMeaning, so for 0 or 1
            // exactly one of them is visible; any other value hides both.
            itemView.findViewById(R.id.tv_meaning).setVisibility(trainWordBean.getIsShowMeaning() == 1 ? View.VISIBLE : View.GONE);

            //遮罩层
            itemView.findViewById(R.id.view_gray).setVisibility(trainWordBean.getIsShowMeaning() == 0 ? View.VISIBLE : View.GONE);

            itemView.findViewById(R.id.img_restart_master).setVisibility(trainModel == 3 ? View.VISIBLE : View.GONE);

            // Both conditions must hold: the train button appears only on row 0 and only in mode
            // 4.
            itemView.findViewById(R.id.tv_train).setVisibility(pos == 0 && trainModel == 4 ? View.VISIBLE : View.GONE);

            //限制长度
            tv_word_name.setMaxWidth(ToolsUtils.getWidthInPx(itemView.getContext()) / 2);
        }

        @Override
        public void onClick(View v) {
            // Dispatches on the tapped view's id; all six views registered in the constructor have
            // a branch here.
            int i = v.getId();
            if (i == R.id.img_look_details) {
                //查看详情
                String klgCode = trainWordBean.getWordID();
                // Opens the card screen for this word, passing its word id as the code plus user
                // fields read from CurrentUser's static fields.
                KlgConfigBean mKlgInfoBean = new KlgConfigBean();
                mKlgInfoBean.setKlgCode(klgCode);
                mKlgInfoBean.setKlgName("");
                mKlgInfoBean.setUserPhoto(CurrentUser.PhotoPath);
                mKlgInfoBean.setUserName(CurrentUser.UserName);
                mKlgInfoBean.setUserID(CurrentUser.UserID);
                mKlgInfoBean.setBasePlateUrl(new AddressOperater(v.getContext()).getBaseAddress());
                KlgManager.gotoKlgCardMainActivity(v.getContext(), mKlgInfoBean);
            } else if (i == R.id.img_collection) {
                //收藏
                int collectType = trainWordBean.getIsCollect();//0:添加收藏，1:取消收藏
                // The current isCollect value is sent unchanged; nothing here changes the star
                // icon, and this branch only posts the event.
                CollectionEventBean bean = new CollectionEventBean();
                bean.setTrainModel(trainWordBean.getLStatus());
                bean.setCollectType(collectType);
                bean.setWordID(trainWordBean.getWordID());
                bean.setWordName(trainWordBean.getWord());
                bean.setMeaning(trainWordBean.getCxSPmean());
                EventBus.getDefault().post(bean);
            } else if (i == R.id.view_gray) {
                //有遮罩层,显示释义
                trainWordBean.setIsShowMeaning(1);//1:显示,0:隐藏
                // The flag is written to the bean first so the shared list keeps it; these two
                // calls then repeat the bind logic without a full rebind.
                itemView.findViewById(R.id.tv_meaning).setVisibility(trainWordBean.getIsShowMeaning() == 1 ? View.VISIBLE : View.GONE);
                //遮罩层
                itemView.findViewById(R.id.view_gray).setVisibility(trainWordBean.getIsShowMeaning() == 0 ? View.VISIBLE : View.GONE);
            } else if (i == R.id.tv_meaning) {
                //隐藏释义
                trainWordBean.setIsShowMeaning(0);//1:显示,0:隐藏
                // Reverse of the overlay tap: setting the flag to 0 brings the overlay back and
                // hides the meaning.
                itemView.findViewById(R.id.tv_meaning).setVisibility(trainWordBean.getIsShowMeaning() == 1 ? View.VISIBLE : View.GONE);
                //遮罩层
                itemView.findViewById(R.id.view_gray).setVisibility(trainWordBean.getIsShowMeaning() == 0 ? View.VISIBLE : View.GONE);
            } else if (i == R.id.img_restart_master) {
                //重新掌握
                MasterEventBean bean = new MasterEventBean();
                bean.setTrainModel(trainWordBean.getLStatus());
                bean.setMasterType(1);
                bean.setWordID(trainWordBean.getWordID());
                bean.setWordName(trainWordBean.getWord());
                bean.setMeaning(trainWordBean.getCxSPmean());
                // Master type 1 and the request flag are fixed for this button; the word fields
                // mirror those sent in the collection event.
                bean.setNeedRequestApi(true);
                EventBus.getDefault().post(bean);
            } else if (i == R.id.tv_train) {
                //生词训练
                if (!isVipState()) {
                    // A failed membership check has already shown its own prompt, so the click
                    // simply ends here.
                    return;
                }
                SharedPreferences sp = itemView.getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
                String alert_uid = sp.getString("wt_collection_alert", "");
                // The notice is skipped only when the stored id matches the current user id; an
                // empty stored value, or a different user, shows it again.
                if (TextUtils.isEmpty(alert_uid) || !TextUtils.equals(alert_uid, sp.getString("currentUserId", ""))) {
                    //没有记录生词训练的弹窗
                    showTrainDialog(sp);
                } else {
                    //已有记录不再弹窗
                    WordTrainManager.collectionWordsTrainCount = Math.max(trainWordBean.getEnableTrainCount(), 4);
                    // The count is floored at 4 and set in a static field before the activity
                    // starts; an enable count of 2 becomes 4, while 10 stays 10.
                    WordTrainActivity.launch(v.getContext());
                }
            }
        }

        /**
         * Returns true, letting training go ahead, when no plan is loaded, when membership is off,
         * or when the member list is null. Otherwise it returns true only if some entry with the
         * plan's product type has isMember true; the loop stops at the first such entry, so a
         * later false one cannot override it. On false it shows a prompt whose confirm button
         * opens the member screen for that product type.
         */
        private boolean isVipState() {
            PlanListModel planListModel = WordTrainManager.planListModel;
            if (planListModel == null) {
                return true;
            }

            boolean isMember = false;

            if (VipManager.isVipOpened && VipManager.memberInfoBeanList != null) {
                for (MemberInfoBean memberInfoBean : VipManager.memberInfoBeanList) {
                    if (getProductType(planListModel.getExamTypeCode()) == memberInfoBean.getProductType()) {
                        isMember = memberInfoBean.getIsMember();
                        if (isMember) {
                            break;
                        }
                    }
                }

                if (!isMember) {
                    ConfirmDialogHelper.showConfirmDialog(
                            itemView.getContext(),
                            "提示",
                            "请前往\"系统设置\"开通会员，即可解锁生词训练。",
                            "确定",
                            "取消",
                            new ConfirmDialogHelper.ConfirCallBack() {
                                @Override
                                public void onSure() {
                                    super.onSure();
                                    VipManager.gotoVipMemberActivity(itemView.getContext(), getProductType(planListModel.getExamTypeCode()));
                                }
                            }
                    );
                }
                return isMember;

            } else {
                return true;
            }
        }

        /**
         * Maps the plan's exam type letter to the product type number compared against
         * MemberInfoBean; any code not listed yields 0.
         */
        private int getProductType(String examTypeCode) {
            int productType = 0;
            switch (examTypeCode) {
                case "E":
                    productType = 1;
                    break;
                case "D":
                    productType = 2;
                    break;
                case "F":
                    productType = 3;
                    break;
                case "H":
                    productType = 4;
                    break;
                case "G":
                    productType = 5;
                    break;
                case "I":
                    productType = 6;
                    break;
                case "J":
                    productType = 7;
                    break;
                case "M":
                    productType = 8;
                    break;
            }
            return productType;
        }

        /**
         * Both buttons start training with the same count. Only the cancel button, labelled as
         * do-not-show-again, stores the current user id, so the check in onClick skips this notice
         * for that user next time.
         */
        private void showTrainDialog(SharedPreferences sp) {
            ConfirmDialogHelper.showConfirmDialog(
                    itemView.getContext(),
                    0,
                    "温馨提示",
                    "已掌握的生词不参与到训练中",
                    "确认",
                    "不再提示",
                    new ConfirmDialogHelper.ConfirCallBack() {
                        @Override
                        public void onCancel() {
                            super.onCancel();
                            //点击取消则不再提示
                            SharedPreferences.Editor editor = sp.edit();
                            // Saves the user id rather than a boolean, so a different user still
                            // sees the notice.
                            editor.putString("wt_collection_alert", sp.getString("currentUserId", ""));
                            // apply writes to disk asynchronously, but the in-memory preferences
                            // already hold the new value for the next read.
                            editor.apply();
                            // Same floor of 4 and enabled train count as the no-dialog
                            // path.
                            WordTrainManager.collectionWordsTrainCount = Math.max(trainWordBean.getEnableTrainCount(), 4);
                            WordTrainActivity.launch(itemView.getContext());
                        }

                        @Override
                        public void onSure() {
                            super.onSure();
                            //点击确定保留弹窗
                            WordTrainManager.collectionWordsTrainCount = Math.max(trainWordBean.getEnableTrainCount(), 4);
                            // Confirm leaves the preference untouched, so the notice appears again
                            // on the next tap.
                            WordTrainActivity.launch(itemView.getContext());
                        }
                    });
        }
    }


}
