/*
 * Base for presenters: it keeps the context, a private SharedPreferences store, paging fields, and
 * the disposables RxLife hands over through the Scope callback. Those disposables are disposed
 * when the observed lifecycle reaches ON_DESTROY. addV2LoginSysInfo copies CurrentUser fields into
 * preferences, and getAutoLearningCollection and getLoginout read those keys back, falling back to
 * CurrentUser values. getTokenObservable logs in again with stored credentials, using a salt
 * request followed by a login request, and stores the token in CurrentUser.Token. Only the two
 * context constructors set sp, which the preference-reading methods need.
 */
package zenreren.com.learningbaselib.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zenreren.cpbase.authentication.api.LoginApi;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.base.FileManager;
import com.zenreren.cpbase.authentication.base.LoginOperate;
import com.zenreren.cpbase.authentication.entity.LoginBaseResponse;
import com.zenreren.cpbase.authentication.entity.LoginRequestBean;
import com.zenreren.cpbase.authentication.entity.LoginTokenResponse;
import com.zenreren.cpbase.authentication.entity.SaltBean;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.cpbase.authentication.utils.Installation;
import com.zenreren.cpbase.authentication.utils.LoginNetUtil;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.rxjava.rxlife.RxLife;
import com.rxjava.rxlife.Scope;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.model.AutoLearingCollection;
import zenreren.com.learningbaselib.data.model.CourseClassCondition;
import zenreren.com.learningbaselib.data.model.Loginout;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class BasePresenter implements Scope, LifecycleEventObserver {
    /**
     * Created on the first onScopeStart and filled by every request subscribed with
     * RxLife.as(this).
     */
    private CompositeDisposable mDisposables;
    public Context mContext;
    public String keyword="";
    public enum LoadStatus {
        REFRESH,
        LOADMORE
    }

    /**
     * Paging defaults: first page 1, 10 items per page, refresh mode. Nothing in this class
     * changes them.
     */
    public int pageIndex=1;
    public int pageSize=10;
    public LoadStatus status=LoadStatus.REFRESH;
    public int pageTotalCount=1;
    protected SharedPreferences sp;


    public BasePresenter() {
    }

    public BasePresenter(Context context) {
        // Keeps the application context, not the one passed in, and does not observe any
        // lifecycle, so subscriptions are never disposed by onStateChanged.
        this.mContext = context.getApplicationContext();
        sp = context.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
    }

    public BasePresenter(Context mContext, LifecycleOwner lifecycleOwner) {
        // Keeps the given context as is, and registers as an observer so ON_DESTROY can dispose
        // subscriptions.
        this.mContext = mContext;
        sp = mContext.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(this);
        }
    }

    public BasePresenter(LifecycleOwner lifecycleOwner) {
        // Leaves mContext and sp null, so methods that read preferences need one of the context
        // constructors.
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    @Override
    public void onScopeEnd() {

    }

    @Override
    public void onScopeStart(Disposable d) {
        // RxLife calls this for each subscription made with RxLife.as(this).
        addDisposable(d);
    }


    private void addDisposable(Disposable d) {
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        mDisposables.add(d);
    }


    private void dispose(){
        if (mDisposables==null){
            return;
        }
        // A disposed CompositeDisposable also disposes anything added to it later, so requests
        // started after destruction are cancelled at once.
        mDisposables.dispose();
    }

    public void pushBigData(){
        // Not tied to RxLife. getLoginout needs sp to be set.
        Network.getJsonData(BaseApi.class).pushBigDataS28(getLoginout())
                .compose(NetworkTransformer.<ApiResponse<Integer>>commonSchedulers())
                .subscribe(new NormalSubscriber<ApiResponse<Integer>>(){
                    @Override
                    public void onNext(ApiResponse<Integer> baseBean) {
                        super.onNext(baseBean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    protected void addV2LoginSysInfo(){
        // Skipped silently when sp is null; the keys written here are the ones the other builders
        // read back.
        if(sp!=null){
            SharedPreferences.Editor sharedata = sp.edit();
            sharedata.putString("fsUrl", Network.baseUrl);
            sharedata.putString("subjectId", UserInfoConstants.subjectId);
            // The level id is derived by getStudyLevel from CurrentUser.StudyLevel or the subject
            // id.
            sharedata.putInt("levelID", getStudyLevel());
            sharedata.putString("currentUserName", CurrentUser.UserName);
            sharedata.putString("currentUserId", CurrentUser.UserID);
            sharedata.putString("currentUserGradeName", CurrentUser.GradeName);
            sharedata.putString("currentUserPhoto", CurrentUser.PhotoPath);
            sharedata.putString("currentUserToken", CurrentUser.Token);
            sharedata.putString("currentUserGradeId", CurrentUser.GradeID);
            sharedata.putInt("currentUserType", CurrentUser.UserType);
            sharedata.putString("currentUserSchoolId", CurrentUser.SchoolID);
            sharedata.putString("currentUserGlobalGrade", CurrentUser.GlobalGrade);
            sharedata.putString("currentUserGroupId", CurrentUser.GroupID);
            sharedata.putString("currentUserGroupName", CurrentUser.GroupName);
            sharedata.putString("currentUserSchoolName", CurrentUser.SchoolName);
            sharedata.apply();
        }
    }

    /**
     * 登录信息上报
     */
    private void addClassLessonLoginSysInfo() {
        // Reports the collection for sysID "626" and ignores the result.
        Network.getJsonData(BaseApi.class, HttpConnectionConstants.classLessonPlanUrl)
                .addOtherModuleLoginSysInfo(getAutoLearningCollection("626"))
                .compose(NetworkTransformer.<ApiResponse<String>>commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<String>>() {
                    @Override
                    public void onNext(ApiResponse<String> baseBeanBaseBean) {
                        super.onNext(baseBeanBaseBean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    protected AutoLearingCollection getAutoLearningCollection(String sysID) {
        // When the key is absent, the GroupID string is parsed instead. A syntax error or a null
        // result gives an empty list.
        String json = sp.getString("key_course_class_ai", CurrentUser.GroupID);
        Gson gson = new Gson();
        List<CourseClassCondition> allList;
        try {
            allList = gson.fromJson(json, new TypeToken<List<CourseClassCondition>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            allList = null;
        }
        if (allList == null) allList = new ArrayList<>();
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        if (allList.size() > 0) {
            // The first stored entry is dropped before joining, matching getStoredClassPosition,
            // which starts at index 1.
            allList.remove(0);
        }
        for (CourseClassCondition bean : allList) {
            // A separator is added only once names is non-empty. Courses 1/A and 2/B give ids
            // "1|2" and names "A|B".
            if (!TextUtils.isEmpty(names)) {
                ids.append("|");
                names.append("|");
            }
            ids.append(bean.getCourseNo());
            names.append(bean.getCourseName());
        }

        AutoLearingCollection autoLearingCollection = new AutoLearingCollection();
        autoLearingCollection.setToken(CurrentUser.Token);
        autoLearingCollection.setContext("CONTEXT03");
        autoLearingCollection.setUserID(sp.getString("currentUserId", CurrentUser.UserID));
        autoLearingCollection.setUserName(sp.getString("currentUserName", CurrentUser.UserName));
        autoLearingCollection.setSubjectID(sp.getString("subjectId", UserInfoConstants.subjectId));
        autoLearingCollection.setSubjectName("英语");
        autoLearingCollection.setCourseNO(ids.toString());
        autoLearingCollection.setCourseName(names.toString());
        autoLearingCollection.setClassID(sp.getString("currentUserGroupId", CurrentUser.GroupID));
        autoLearingCollection.setClassName(sp.getString("currentUserGroupName", CurrentUser.GroupName));
        autoLearingCollection.setGradeID(sp.getString("currentUserGradeId", CurrentUser.GradeID));
        autoLearingCollection.setGradeName(sp.getString("currentUserGradeName", CurrentUser.GradeName));
        autoLearingCollection.setSchoolID(sp.getString("currentUserSchoolId", CurrentUser.SchoolID));
        autoLearingCollection.setSchoolName(sp.getString("currentUserSchoolName", CurrentUser.SchoolName));
        // Uses the local clock, unlike getLoginout, which shifts by the server time offset.
        autoLearingCollection.setStartTime(TimeUtils.changeTime(System.currentTimeMillis()));
        autoLearingCollection.setEndTime("");
        autoLearingCollection.setTerm(sp.getString("currentUserTerm", ""));
        autoLearingCollection.setSysID(sysID);
        autoLearingCollection.setGlobalGrade(sp.getString("currentUserGlobalGrade", CurrentUser.GlobalGrade));
        // The stored boolean is sent as 1 or 0.
        autoLearingCollection.setIsEnglish(sp.getBoolean("cuerrentUserIsEnglishStudent", false) ? 1 : 0);
        autoLearingCollection.setPhotoPath(CurrentUser.PhotoPath);
        return autoLearingCollection;
    }

    /**
     * The position of a class in the stored class list without its first entry, or fallback when
     * it is not stored there.
     */
    protected int getStoredClassPosition(String classID, int fallback) {
        String json = sp.getString("key_course_class_ai", "");
        // An empty stored string parses to null, so the fallback is returned.
        List<CourseClassCondition> stored = new Gson().fromJson(json, new TypeToken<List<CourseClassCondition>>() {
        }.getType());
        if (stored != null) {
            for (int i = 1; i < stored.size(); i++) {
                if (TextUtils.equals(classID, stored.get(i).getCourseClassID())) {
                    // Index 0 is skipped, so positions count from the second entry. In [first, X,
                    // Y], Y at index 2 gives 1.
                    return i - 1;
                }
            }
        }
        return fallback;
    }

    protected Loginout getLoginout() {
        Log.e("aaaa", "getLoginout:"+(sp==null));
        Loginout loginout = new Loginout();
        loginout.setToken(CurrentUser.Token);
        loginout.setUserID(sp.getString("currentUserId", ""));
        loginout.setContext("CONTEXT03");
        loginout.setLoginTime(UserInfoConstants.loginTime);
        // Adds the server-minus-local offset. If the server is 5000 ms ahead, the logout time is 5
        // seconds later than the device clock.
        loginout.setLogoutTime(TimeUtils.changeTime(System.currentTimeMillis() + Network.serverTime - Network.localTime));
        loginout.setDataPush(1);
        loginout.setSubjectID(sp.getString("subjectId", ""));
        loginout.setSchoolID(sp.getString("currentUserSchoolId", ""));
        return loginout;
    }

    protected int getStudyLevel() {

        int levelID = 1;
        // With no study level, a subject id containing "S1" or "s1" gives 1 and any other gives
        // 13. Otherwise the level letter maps: "B" gives 7, "C" gives 10, and "D" to "F" give 13.
        // An unlisted letter keeps 1.
        if (TextUtils.isEmpty(CurrentUser.StudyLevel)) {
            if (UserInfoConstants.subjectId.contains("S1") || UserInfoConstants.subjectId.contains("s1")) {
                levelID = 1;
            } else {
                levelID = 13;
            }
        } else {
            switch (CurrentUser.StudyLevel) {
                case "C":
                    levelID = 10;
                    break;
                case "D":
                case "E":
                case "F":
                    levelID = 13;
                    break;
                case "B":
                    levelID = 7;
                    break;
                case "A":
                    levelID= 1;
                    break;
            }
        }
        return levelID;
    }

    public int getUserType() {
        // Returns 2 when no user type has been stored.
        return sp.getInt("currentUserType", 2);
    }

    public void removeConnection() {
    }


    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event== Lifecycle.Event.ON_DESTROY){
            // Removes the observer before disposing, so the presenter gets no further events and
            // its pending requests are cancelled.
            source.getLifecycle().removeObserver(this);
            Log.e("Lifecycle", "销毁了。。。");
            dispose();
        }

    }

    protected Observable<String> getTokenObservable(Context context) {
        FileManager fileManager = FileManager.getInstence();
        LoginNetUtil loginNetUtil = new LoginNetUtil();
        // Loads the saved account and password before they are read below.
        fileManager.read();
        String account = fileManager.getAccount();
        String pwd = fileManager.getPassword();
        String baseUrl = new AddressOperater(context).getBaseAddress();
        LoginRequestBean loginRequestBean = new LoginRequestBean();
        loginRequestBean.setUserId(account);
        loginRequestBean.setPassword(pwd);
        loginRequestBean.setDeviceId(Installation.id());
        loginRequestBean.setSysId("000");
        loginRequestBean.setLoginIp(loginNetUtil.getIp(context));
        // The salt is fetched first. When it arrives, the password becomes MD5For999 of the stored
        // password plus the salt. If the response carries no salt, the stored password is sent
        // unchanged.
        return Network.getJsonData(LoginApi.class, baseUrl).getSalt(account).flatMap(saltBeanApiResponse -> {
            if (saltBeanApiResponse.getData() != null) {
                SaltBean saltBean = saltBeanApiResponse.getData();
                if (saltBean != null) {
                    String sign = EncryptUtil.MD5For999(pwd + saltBean.getSalt());
                    loginRequestBean.setPassword(sign);
                }
            }
            return Network.getJsonData(LoginApi.class, baseUrl).login(loginRequestBean);
        }).map(new Function<LoginBaseResponse<LoginTokenResponse>, String>() {
            @Override
            public String apply(@NonNull LoginBaseResponse<LoginTokenResponse> loginTokenResponseLoginBaseResponse) throws Exception {
                LoginTokenResponse data = loginTokenResponseLoginBaseResponse.getData();
                if (data != null) {
                    // Writes the new token into CurrentUser.Token as a side effect. An empty
                    // string is emitted when the login response has no data.
                    return CurrentUser.Token = data.getToken();
                }
                return "";
            }
        });
    }

    protected Observable<String> getTokenNoErrorObservable(Context context) {
        // Returns the same chain as getTokenObservable, with no extra error handling.
        return getTokenObservable(context);
    }

    protected void reLoginSuccess(Context mContext) {

    }

    protected void gotoReLoginActivity(Context context) {

        // After a successful re-login in the dialog, reLoginSuccess runs with the same context.
        // The other callback does nothing.
        new LoginOperate(context).openLoginDialog(context, () -> reLoginSuccess(context), false, false, () -> {

        });

    }

}
