/*
 * Plain holder for object-storage settings: a key pair, a bucket name, two server addresses and a
 * relative path. Each value is read and written only through its getter and setter, with no checks
 * or defaults, so every field is null until set.
 */
package zenreren.com.learningbaselib.data.znbk;

/**
 * 华为 OBS 存储配置
 */
public class ZnbkObsInfo {

    /**
     * AccessKeyID and SecretAccessKey are kept exactly as given; nothing here validates either one
     * or checks that both are present.
     */
    private String AccessKeyID;
    private String SecretAccessKey;
    private String BucketName;
    /**
     * ServerNoBucket and ServerWithBucket are stored separately, and nothing here derives either
     * one from the other or from BucketName.
     */
    private String ServerNoBucket;
    private String ServerWithBucket;
    private String SysOBSRelativePath;

    public String getAccessKeyID() {
        return AccessKeyID;
    }

    public void setAccessKeyID(String AccessKeyID) {
        this.AccessKeyID = AccessKeyID;
    }

    public String getSecretAccessKey() {
        return SecretAccessKey;
    }

    public void setSecretAccessKey(String SecretAccessKey) {
        this.SecretAccessKey = SecretAccessKey;
    }

    public String getBucketName() {
        return BucketName;
    }

    public void setBucketName(String BucketName) {
        this.BucketName = BucketName;
    }

    public String getServerNoBucket() {
        return ServerNoBucket;
    }

    public void setServerNoBucket(String ServerNoBucket) {
        this.ServerNoBucket = ServerNoBucket;
    }

    public String getServerWithBucket() {
        return ServerWithBucket;
    }

    public void setServerWithBucket(String ServerWithBucket) {
        this.ServerWithBucket = ServerWithBucket;
    }

    public String getSysOBSRelativePath() {
        return SysOBSRelativePath;
    }

    public void setSysOBSRelativePath(String SysOBSRelativePath) {
        this.SysOBSRelativePath = SysOBSRelativePath;
    }
}
