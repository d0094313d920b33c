package zenreren.com.net.retrofitrxjava.download;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UpLoadPart {

    public static UpLoadPart mUpLoadPart;
    private final String MEDIATYPE_IMG = "image/jpeg";
    private final String MEDIATYPE_UNIMG = "multipart/form-data;charset=UTF-8;";

    public static UpLoadPart getInstance() {
        if (mUpLoadPart == null) {
            synchronized (UpLoadPart.class) {
                mUpLoadPart = new UpLoadPart();
            }
        }
        return mUpLoadPart;
    }

    /**
     * 根据 File 获取 MultipartBody.Part
     *
     * @param file             文件
     * @param report           表单字段名
     * @param listener         获取进度的回调
     * @param isResponseHeader true 按 image/jpeg 上传, false 按 multipart/form-data 上传
     */
    public MultipartBody.Part getPart(File file, String report, boolean isResponseHeader, UploadProgressListener listener) {
        //1、创建multipart
        RequestBody imgRequestBody = RequestBody.create(MediaType.parse(isResponseHeader ? MEDIATYPE_IMG : MEDIATYPE_UNIMG),
                file);
        ProgressRequestBody responseBody = new ProgressRequestBody(imgRequestBody, listener);
        //2、创建 Part
        return MultipartBody.Part.createFormData(report, file.getName(), responseBody);
    }


    /**
     * 根据 File 列表获取以 "file1"、"file2" 等依次为键的 RequestBody 集合
     * @param file     文件列表
     */
    public Map<String, RequestBody> getMapRequestBodyByFile(List<File> file, UploadProgressListener listener) {
        Map<String, RequestBody> fileRequestBody = new HashMap<String, RequestBody>();
        int i = 0;
        for(File mFile: file){
            fileRequestBody.put("file" + (++i), RequestBody.create(MediaType.parse("image/jpeg"), mFile));
        }

        return fileRequestBody;
    }



    /**
     * 根据 File 获取 MultipartBody.Part
     *
     * @param token            以 JSON 类型附加的文本内容
     * @param file             文件
     * @param report           表单字段名
     * @param listener         获取进度的回调
     * @param isResponseHeader true 按 image/jpeg 上传, false 按 multipart/form-data 上传
     */
    public MultipartBody.Part getPart(String token, File file, String report, boolean isResponseHeader, UploadProgressListener listener) {
        //1、创建multipart
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        MediaType MEDIA_TYPE_IMAGE = MediaType.parse(isResponseHeader ? MEDIATYPE_IMG : MEDIATYPE_UNIMG);
        RequestBody requestBodyImg = RequestBody.create(MEDIA_TYPE_IMAGE, file);
        RequestBody requestContentText
                = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                token);

        builder.addFormDataPart(report, file.getName(), requestBodyImg);
        builder.addPart(requestContentText);
        //2、创建 MultipartBody
        MultipartBody multipartBody = builder.build();
        ProgressRequestBody requestBody = new ProgressRequestBody(multipartBody, listener);
        //3、创建 Part
        return MultipartBody.Part.createFormData(report, file.getName(), requestBody);
    }


    /**
     * 根据 图片集合 获取 MultipartBody
     *
     * @param map      其他请求参数
     * @param photoArr 图片地址集合
     * @return List<MultipartBody.Part>
     */
    public List<MultipartBody.Part> getMultipartBody(Map<String, String> map, List<String> photoArr) {
        List<MultipartBody.Part> multipartList = null;
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        //添加图片
        for (int i = 0; i < photoArr.size(); i++) {
            File file = new File(photoArr.get(i));
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            builder.addFormDataPart("images", file.getName(), requestBody);
        }

        //添加其他表单参数
        for (String key : map.keySet()) {
            builder.addFormDataPart(key, map.get(key));
        }

        MultipartBody multipartBody = builder.build();
        multipartList = multipartBody.parts();
        return multipartList;
    }

}
