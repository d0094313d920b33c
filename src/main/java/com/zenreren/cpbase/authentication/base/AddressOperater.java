/*
 * Stores a base address string and an address-type record in hidden files under zenreren/.authen
 * on external storage, with one pair of files per authentication flag. The flag comes from the
 * constructor or, if none was given, from the app manifest meta-data key authenFlag. Each public
 * method first completes both file paths through initAppInfo if that has not happened yet. The two
 * readers catch every failure and return null, while the two writers pass their exceptions to the
 * caller.
 */
package com.zenreren.cpbase.authentication.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenreren.cpbase.authentication.bean.AddressType;
import com.zenreren.cpbase.authentication.utils.ScopedStorageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

/**
 * Class to obtain basic address (and authentication flag and others)
 */
public class AddressOperater {

    /**
     * Null unless passed to the two-argument constructor; initAppInfo fills it from meta-data in
     * that case.
     */
    private String authenFlag;

    private final String FILE_NAME_SUFFIX = "address";

    private final String ADDRESS_TYPE_SUFFIX = "addresstype";

    private final String AUTHEN_FLAG = "authenFlag";

    /**
     * Ends with a dot so that the appended name forms a dot-prefixed file; for the flag "abc" the
     * full path ends in .authen/.abcaddress.
     */
    private String addressPath = ScopedStorageUtil.getExternalStorageDirectory() + File.separator + "zenreren" + File.separator
            + ".authen" + File.separator + ".";

    /**
     * Same prefix as addressPath; for the flag "abc" the full path ends in
     * .authen/.abcaddresstype.
     */
    private String addressTypePath = ScopedStorageUtil.getExternalStorageDirectory() + File.separator + "zenreren" + File.separator
            + ".authen" + File.separator + ".";

    private Context context;

    public AddressOperater(Context context) {
        this.context = context;
    }

    public AddressOperater(Context context, String authenFlag) {
        this.authenFlag = authenFlag;
        this.context = context;
    }

    /**
     * Completes both paths in one call, so one call serves all four public methods. The meta-data
     * lookup runs before anything is appended, so if it throws, both paths stay unchanged and the
     * next call tries again. If the meta-data has no authenFlag key, getString gives null and
     * string concatenation puts the text "null" into the file names.
     */
    private void initAppInfo() throws PackageManager.NameNotFoundException {

        PackageManager manager = context.getPackageManager();

        ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

        if (authenFlag == null) {
            authenFlag = info.metaData.getString(AUTHEN_FLAG);
        }

        addressPath += authenFlag + FILE_NAME_SUFFIX;

        addressTypePath += authenFlag + ADDRESS_TYPE_SUFFIX;
    }

    public String getBaseAddress() {
        try {

            // The function can be called more than once
            if (!addressPath.endsWith(FILE_NAME_SUFFIX)) {
                initAppInfo();
            }
            // getAddressFile creates an empty file when none exists, so reading before any write
            // returns an empty string; null comes only from a caught exception.
            return readFile(getAddressFile(addressPath));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sizes the buffer from available() and decodes the bytes with the platform default charset,
     * which matches the encoding writeFile uses; returns null only when the file does not exist.
     */
    private String readFile(File file) throws IOException {
        if (!file.exists()) {
            return null;
        }
        FileInputStream fileInputStream = new FileInputStream(file);
        byte[] buffer = new byte[fileInputStream.available()];
        fileInputStream.read(buffer);
        fileInputStream.close();
        return new String(buffer);
    }

    public void writeAddress(String address) throws IOException, PackageManager.NameNotFoundException {

        // The function can be called more than once
        if (!addressPath.endsWith(FILE_NAME_SUFFIX)) {
            initAppInfo();
        }

        File file = getAddressFile(addressPath);
        writeFile(file, address);
    }

    private void writeFile(File file, String content) throws IOException {

        // Opened without append mode, so any earlier content is truncated and the file holds only
        // the new value.
        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(content.getBytes());
            fos.flush();
        } finally {
            // Closing in finally releases the stream even when write or flush throws; the
            // exception still reaches the caller.
            fos.close();
        }
    }

    private File getAddressFile(String path) throws IOException {
        File file = new File(path);
        // On first use this creates the missing parent directories and an empty file, so later
        // reads find a file even before anything has been written.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        return file;
    }

    /**
     * Get address type (for Lg)
     */
    public AddressType getAddressType() {
        try {
            // The function can be called more than once
            if (!addressTypePath.endsWith(ADDRESS_TYPE_SUFFIX)) {
                initAppInfo();
            }

            String info;

            File file = getAddressFile(addressTypePath);

            info = readFile(file);

            // A freshly created, empty file ends here as null instead of failing inside the JSON
            // parser.
            if (TextUtils.isEmpty(info)) {
                return null;
            }

            JSONObject jsonObject = new JSONObject(info);

            // getInt and getString throw JSONException when a key is missing or has the wrong
            // type; the catch below turns that into a null result.
            int type = jsonObject.getInt("type");

            String schoolName = jsonObject.getString("schoolName");    // School name (Lg)

            String lgType = jsonObject.getString("LgType");  // Login type (Lg)

            AddressType addressType = new AddressType();
            addressType.setType(type);
            addressType.setSchoolName(schoolName);
            addressType.setLgType(lgType);

            return addressType;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Save address type (Lg)
     */
    public void writeAddressType(AddressType addressType) throws PackageManager.NameNotFoundException, IOException {

        if (!addressTypePath.endsWith(ADDRESS_TYPE_SUFFIX)) {
            initAppInfo();
        }

        Gson gson = new Gson();
        // Gson writes AddressType under its Java field names, while getAddressType reads the keys
        // type, schoolName and LgType, so a round trip needs those names to match.
        String addressTypeInfo = gson.toJson(addressType);

        File file = getAddressFile(addressTypePath);

        writeFile(file, addressTypeInfo);
    }
}
