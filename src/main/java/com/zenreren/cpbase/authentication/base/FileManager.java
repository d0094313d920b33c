package com.zenreren.cpbase.authentication.base;

import android.util.Log;

import com.zenreren.cpbase.authentication.utils.FileUtil;
import com.zenreren.cpbase.authentication.utils.LogUtil;

import org.json.JSONObject;

/**
 * 功能：
 * 1.保存登录信息
 */

public class FileManager {
    /**
     * Key names that read and write share in the saved JSON; renaming one makes earlier saved
     * files fail to load.
     */
    public static final String LOGIN_INFO = "LoginInfo";
    public static final String ACCOUNT = "account";     //键名
    public static final String PASSWORD = "password";
    public static final String PASSWORDORG = "passwordOrg";
    public static final String NAME_THIRD = "name";
    public static final String SET_INFO = "setInfo";
    public static final String OPENID = "openId";
    public static final String DEVICEID = "deviceId";

    /**
     * UserID, ShortName and token are stored in the authenInfo section next to the credentials;
     * the other user keys go into basicInfo.
     */
    public static final String USER_ID = "UserID";
    public static final String USER_NAME = "UserName";
    public static final String SHORT_NAME = "ShortName";
    public static final String GENDER = "Gender";
    public static final String GRADE_ID = "GradeID";
    public static final String GRADE_NAME = "GradeName";
    public static final String GROUP_ID = "GroupID";
    public static final String GROUP_NAME = "GroupName";
    public static final String SUBJECT_IDS = "SubjectIDs";
    public static final String SUBJECT_NAMES = "SubjectNames";
    public static final String USER_TYPE = "UserType";
    public static final String USER_CLASS = "UserClass";
    public static final String PHOTOPATH = "PhotoPath";
    public static final String PRE_LOGIN_TIME = "PreLoginTime";
    public static final String PRE_LOGIN_IP = "PreLoginIP";
    public static final String SIGN= "Sign";
    public static final String SCHOOL_ID= "SchoolID";   // 学校ID
    public static final String UPDATE_TIME= "UpdateTime";   // UpdateTime
    public static final String TOKEN= "token";   // token
    public static final String LOCKERSTATE= "LockerState";   // LockerState
    public static final String SCHOOL_NAME="SchoolName";
    public static final String GlobalGrade = "GlobalGrade";
    public static final String StudyLevel = "StudyLevel";

    private FileUtil fileUtil;
    private static FileManager fileManager;

    /**
     * Names of the two top-level sections of the saved JSON object.
     */
    private final String AUTHRN_INFO = "authenInfo";
    private final String BASIC_INFO = "basicInfo";

    /**
     * Returns the stored state without attempting a new load.
     */
    public int getReadState() {
        return read;
    }

    private String account = "";
    private String password = "";
    private String loginThird = ""; //第三方登录时要显示的名称
    private String address;
    private String setInfo = "";
    private String openId = "";
    private String deviceId ="";
    private String passwordOrg = "";

    /**
     * Load state: 1 means loaded, -1 means the file holds an empty object, and 0 means no file or
     * no file name has been set.
     */
    private int read = 0;
    private String fileName = "";

    /**
     * Runs before setFileName can be called, so fileUtil is still null, read() returns 0 and
     * nothing is loaded; the real load happens later through judjeReadState.
     */
    private FileManager() {
        read = read();
    }

    public String getAccount() {
        return account;
    }

    /**
     * Unlike setLoginThird, this does not trigger a load first. While the state is not 1, a later
     * load through a checking getter replaces the value with the one stored in the file.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId){
        this.deviceId = deviceId;
    }
    public String getPassword() {
        judjeReadState();
        return password;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        judjeReadState();
        this.address = address;
    }

    public String getLoginThird() {
        judjeReadState();
        return loginThird;
    }

    public void setLoginThird(String loginThird) {
        judjeReadState();
        this.loginThird = loginThird;
    }

    public String getSetInfo() {
        judjeReadState();
        return setInfo;
    }

    public void setSetInfo(String setInfo) {
        this.setInfo = setInfo;
    }

    public String getOpenId() {
        judjeReadState();
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * 设置文件名称，初始化文件操作，这是一个必须的方法
     *
     * @param fileName 用户登录信息保存文件的名称
     */
    public void setFileName(String fileName) {
        // Replaces the file handle but does not load anything; the next getInstence or checking
        // getter performs the read.
        this.fileName = fileName;
        fileUtil = new FileUtil(fileName);
    }

    /**
     * Lazily creates the single instance. Every call retries the load until the state is 1, so the
     * first call after setFileName reads the file.
     */
    public static FileManager getInstence() {
        if (fileManager == null) {
            fileManager = new FileManager();
        }
        fileManager.judjeReadState();
        return fileManager;
    }

    /**
     * Ignores the return value because read() stores the state in the read field itself.
     */
    private void judjeReadState() {
        if (read != 1) {
            read();
        }
    }

    public String getPasswordOrg() {
        judjeReadState();
        return passwordOrg;
    }

    public void setPasswordOrg(String passwordOrg) {
        this.passwordOrg = passwordOrg;
    }

    /**
     * 读取文件
     *
     * @return 读取状态，1为读取成功，-1为信息不全，0为文件不存在
     */
    public int read() {

        // With no file name set this returns 0 but leaves the read field unchanged.
        if (fileUtil == null) {
            return 0;
        }

        try {
            JSONObject json = fileUtil.readAuthenFile();
            if (json == null) {
                read = 0;
                return read;
            }
            // An empty JSON object counts as incomplete (-1), not as missing.
            if (json.length() == 0) {
                read = -1;
                return read;
            }

            // getJSONObject, getString and getInt throw when a key is absent, which jumps to the
            // catch. Fields assigned before the failing key keep their new values.
            JSONObject authenJson = json.getJSONObject(AUTHRN_INFO);

            account = authenJson.getString(FileManager.ACCOUNT);
            password = authenJson.getString(FileManager.PASSWORD);
            passwordOrg = authenJson.getString(FileManager.PASSWORDORG);
            loginThird = authenJson.getString(FileManager.NAME_THIRD);
            setInfo = authenJson.getString(FileManager.SET_INFO);
            openId = authenJson.getString(FileManager.OPENID);
            deviceId = authenJson.getString(FileManager.DEVICEID);

            // 读取用户信息的时候，将几个重要的直接存储在User的静态变量中
            CurrentUser.UserID = authenJson.getString(FileManager.USER_ID);
            CurrentUser.ShortName = authenJson.getString(FileManager.SHORT_NAME);
            CurrentUser.Token = authenJson.getString(FileManager.TOKEN);


            JSONObject basicJson = json.getJSONObject(BASIC_INFO);

            Log.e("message", "read basicJson:" + basicJson.toString());

            CurrentUser.UserName = basicJson.getString(FileManager.USER_NAME);
            CurrentUser.Gender = basicJson.getString(FileManager.GENDER);
            CurrentUser.GradeID = basicJson.getString(FileManager.GRADE_ID);
            CurrentUser.GradeName = basicJson.getString(FileManager.GRADE_NAME);
            CurrentUser.GroupID = basicJson.getString(FileManager.GROUP_ID);
            CurrentUser.GroupName = basicJson.getString(FileManager.GROUP_NAME);
            CurrentUser.SubjectIDs = basicJson.getString(FileManager.SUBJECT_IDS);
            CurrentUser.SubjectNames = basicJson.getString(FileManager.SUBJECT_NAMES);
            // UserType and UserClass are read as integers; write stores them as ints, matching
            // this.
            CurrentUser.UserType  = basicJson.getInt(FileManager.USER_TYPE);
            CurrentUser.UserClass =  basicJson.getInt(FileManager.USER_CLASS);
            CurrentUser.PhotoPath =  basicJson.getString(FileManager.PHOTOPATH);
            CurrentUser.PreLoginTime =  basicJson.getString(FileManager.PRE_LOGIN_TIME);
            CurrentUser. PreLoginIP =basicJson.getString(FileManager.PRE_LOGIN_IP);
            CurrentUser. Sign =  basicJson.getString(FileManager.SIGN);
            CurrentUser.SchoolID =  basicJson.getString(FileManager.SCHOOL_ID);
            CurrentUser.UpdateTime =  basicJson.getString(FileManager.UPDATE_TIME);
            CurrentUser.LoginInfo = basicJson.getString(FileManager.LOGIN_INFO);

            // StudyLevel, SchoolName and GlobalGrade are optional: isNull is true for a missing
            // key or a JSON null, and the value then becomes an empty string. Every key read
            // before this point is required.
            if (!basicJson.isNull(FileManager.StudyLevel)){
                CurrentUser.StudyLevel  = basicJson.getString(FileManager.StudyLevel);
            }else {
                Log.e("FileManager","cause by:");
                CurrentUser.StudyLevel = "";
            }

            if (!basicJson.isNull(FileManager.SCHOOL_NAME)){
                CurrentUser.SchoolName  = basicJson.getString(FileManager.SCHOOL_NAME);
            }else {
                LogUtil.e("未获取到SchoolName信息，将其置为空");
                CurrentUser.SchoolName = "";
            }
            if (!basicJson.isNull(FileManager.GlobalGrade)){
                CurrentUser.GlobalGrade  = basicJson.getString(FileManager.GlobalGrade);
            }else {
                LogUtil.e("未获取到GlobalGrade信息，将其置为空");
                CurrentUser.GlobalGrade = "";
            }
            read = 1;
        } catch (Exception e) {
            System.out.println("-------read--Exception-------");
            e.printStackTrace();
            //保存的信息可能出现了错误，需要清空信息
            if (fileUtil.resetFile()) {
                read = 0;
            }
        }

        return read;
    }


    public boolean write() {

        // Builds a complete snapshot from this object's fields and CurrentUser's static fields in
        // the same two-section layout that read expects.
        JSONObject json = new JSONObject();

        try {

            JSONObject userJson = new JSONObject();  // 写入用户信息的Json
            userJson.put(FileManager.ACCOUNT, account);
            userJson.put(FileManager.PASSWORD, password);
            userJson.put(FileManager.PASSWORDORG, passwordOrg);

            userJson.put(FileManager.USER_ID, CurrentUser.UserID);
            userJson.put(FileManager.SHORT_NAME, CurrentUser.ShortName);
            userJson.put(FileManager.TOKEN, CurrentUser.Token);

            userJson.put(FileManager.NAME_THIRD, loginThird);
            userJson.put(FileManager.SET_INFO, setInfo);
            userJson.put(FileManager.OPENID, openId);
            userJson.put(FileManager.DEVICEID, deviceId);

            JSONObject basicJson = new JSONObject();   //写入基本信息的Json
            basicJson.put(FileManager.USER_NAME, CurrentUser.UserName);
            basicJson.put(FileManager.GENDER, CurrentUser.Gender);
            basicJson.put(FileManager.GRADE_ID, CurrentUser.GradeID);
            basicJson.put(FileManager.GRADE_NAME, CurrentUser.GradeName);
            basicJson.put(FileManager.GlobalGrade, CurrentUser.GlobalGrade);
            basicJson.put(FileManager.GROUP_ID, CurrentUser.GroupID);
            basicJson.put(FileManager.GROUP_NAME, CurrentUser.GroupName);
            basicJson.put(FileManager.SUBJECT_IDS, CurrentUser.SubjectIDs);
            basicJson.put(FileManager.SUBJECT_NAMES, CurrentUser.SubjectNames);
            basicJson.put(FileManager.USER_TYPE, CurrentUser.UserType);
            basicJson.put(FileManager.USER_CLASS, CurrentUser.UserClass);
            basicJson.put(FileManager.PHOTOPATH, CurrentUser.PhotoPath);
            basicJson.put(FileManager.PRE_LOGIN_TIME, CurrentUser.PreLoginTime);
            basicJson.put(FileManager.PRE_LOGIN_IP, CurrentUser. PreLoginIP);
            basicJson.put(FileManager.SIGN,CurrentUser.Sign);
            basicJson.put(FileManager.SCHOOL_ID,CurrentUser.SchoolID);
            basicJson.put(FileManager.SCHOOL_NAME,CurrentUser.SchoolName);
            basicJson.put(FileManager.UPDATE_TIME,CurrentUser.UpdateTime);
            basicJson.put(FileManager.LOGIN_INFO,CurrentUser.LoginInfo);
            basicJson.put(FileManager.StudyLevel,CurrentUser.StudyLevel);

            json.put(AUTHRN_INFO, userJson);
            json.put(BASIC_INFO, basicJson);

            Log.e("writeMsg","JSONObject:"+ basicJson.toString());

            // Checked only after the JSON has been built, so with no file name set the snapshot is
            // dropped and false is returned.
            if (fileUtil == null) {
                return false;
            }

            // Returns whatever FileUtil reports; any exception while building the JSON also ends
            // in false.
            return fileUtil.writeAuthenFile(json.toString());
        } catch (Exception e) {
            System.out.println("-------write--Exception-------");
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 在退出登录的时候调用，会清空内存的数据
     */
    public boolean writeExit() {
        // Clears memory before writing, so the file then keeps the account name while every other
        // saved value is empty, and UserType and UserClass are -1.
        clearMemory();
        return write();
    }

    /**
     * Returns false when setFileName has not been called.
     */
    public boolean resetFile() {
        if (fileUtil != null) {
            return fileUtil.resetFile();
        }
        return false;
    }

    /**
     * Leaves account and address as they are. UserType and UserClass become -1 instead of an empty
     * string because they are integers.
     */
    public void clearMemory() {

        password = "";
        passwordOrg = "";
        loginThird = "";
        setInfo = "";
        deviceId = "";
        openId = "";

        CurrentUser.Token = "";

        CurrentUser.UserID = "";
        CurrentUser.UserName = "";
        CurrentUser.Gender = "";
        CurrentUser.GradeID = "";
        CurrentUser.GradeName = "";
        CurrentUser.GroupID = "";
        CurrentUser.GroupName = "";
        CurrentUser.SubjectIDs = "";
        CurrentUser.SubjectNames = "";
        CurrentUser.UserType  = -1;
        CurrentUser.UserClass =  -1;
        CurrentUser.PhotoPath = "";
        CurrentUser.PreLoginTime = "";
        CurrentUser. PreLoginIP = "";
        CurrentUser.ShortName 
                = "";
        CurrentUser. Sign = "";
        CurrentUser.SchoolID = "";
        CurrentUser.SchoolName = "";
        CurrentUser.UpdateTime = "";
        CurrentUser.LoginInfo = "";
        CurrentUser.GlobalGrade ="";
        CurrentUser.StudyLevel = "";
    }
}
