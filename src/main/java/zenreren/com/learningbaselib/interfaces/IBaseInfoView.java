/*
 * Callbacks for a view loading base info: success, failure with an int code, user photo URL, and
 * incoming JSON messages.
 */
package zenreren.com.learningbaselib.interfaces;

import org.json.JSONObject;

public interface IBaseInfoView {
    /**
     * 获取基础信息成功
     */
    void getBaseInfoSuccesss();

    /**
     * 获取基础信息失败
     *
     * @param error
     */
    void getBaseInfoError(int error);

    /**
     * 获取当前用户头像成功
     *
     * @param photoUrl
     */
    void getUserPhotoSuccess(String photoUrl);


    void receiveAliveMsg(JSONObject aliveMsg);
}
