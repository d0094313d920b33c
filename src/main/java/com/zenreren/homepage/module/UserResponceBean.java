/*
 * Has only getters and no constructor arguments, so the fields can only be filled by reflection,
 * for example by a JSON mapper that matches the capitalised field names to the reply's keys.
 */
package com.zenreren.homepage.module;

/**
 * Reply of Login.ashx GetUserInfo: StatusCode 0 on success, Data the user's record (text values
 * URL-encoded by the server).
 */
public class UserResponceBean {
    private int StatusCode;
    private UserInfo Data;

    public int getStatusCode() {
        return StatusCode;
    }

    public UserInfo getData() {
        return Data;
    }

    /**
     * The nested class is static, so it can be created without an outer instance; its getters
     * return the stored text unchanged, which leaves any decoding to the caller.
     */
    public static class UserInfo {
        private String UserID;
        private String UserName;
        private int UserType;
        private String SchoolID;
        private String PhotoPath;

        public String getUserID() {
            return UserID;
        }

        public String getUserName() {
            return UserName;
        }

        public int getUserType() {
            return UserType;
        }

        public String getSchoolID() {
            return SchoolID;
        }

        public String getPhotoPath() {
            return PhotoPath;
        }
    }
}
