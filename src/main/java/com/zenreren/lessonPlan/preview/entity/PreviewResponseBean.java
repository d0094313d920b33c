/*
 * Generic read-only response envelope that carries an integer code and a payload of type T.
 * Neither field has a setter or a constructor, so no method here ever writes them. The capitalised
 * field names match the keys in the sample JSON above, which matters to any mapper that binds by
 * field name.
 */
package com.zenreren.lessonPlan.preview.entity;

public class PreviewResponseBean<T> {

    /**
     * Code : 0
     * Data : {"testPaperID":"5c762d90-d4c4-4a62-a58c-b06628402ef8","paperCategoryID":"2013102110409537","version":"2017","paperName":"天星背题器","typeId":2,"typeName":"英语","bookId":"860.638.808.482.930","bookName":"人教版" ,"chapterId":"609.150.436.185.565","describe":"","crtDate":"2017/8/15 12:30:41","testPaperKlgList":[{"totalResCount":2，"questionList":[{"klgID":"0000000047284894","klgName":"【听】-1","listKlgID":"","definNumber":22,"question":[],"questionCount":0},{"klgID":"0000000047284857","klgName":"【听】-1","listKlgID":"","definNumber":22,"question":[{"resID":"0000000047284947","resName":"autumn司南","fullResName":"autumn司南.mp3","innerResID":"a5fc7943-926c-4daa-93a5-bec26ac51d86"}],"questionCount":1}]},{"totalResCount":2,"questionList":[{"klgID":"dk1e7f1f-c473--4aa3-986c--9d45dff70f0d","klgName":"【英语-听】-RTqw","listKlgID":"","definNumber":1,"question":[{"resID":"0000000047329248","resName":"简版听力","fullResName":"简版听力.mp3","innerResID":"1ee8d022-3403-46fb-ae7b-6124b4932860"}],"questionCount":1},{"klgID":"16da2afa-643c-467e-a29d-fbc7fd0cf4b1","klgName":"【英词-听】-gfe[I","listKlgID":"","definNumber":1,"question":[],"questionCount":0}]}],"review":"测试verQRECode"}
     */

    private int Code;
    /**
     * Payload whose type the caller chooses. The sample shows a paper object with nested lists of
     * entries and resources.
     */
    private T Data;

    /**
     * Returns 0 when the field was never filled, which is the same value the sample shows, so a
     * missing code looks the same as a real zero.
     */
    public int getCode() {
        return Code;
    }

    /**
     * Returns null when no payload was set, so callers must check it before dereferencing.
     */
    public T getData() {
        return Data;
    }
}
