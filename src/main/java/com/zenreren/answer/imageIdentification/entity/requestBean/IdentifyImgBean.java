/*
 * Request body for the synchronous identification call. It holds a list of ImgDateBean entries and
 * a ResultTypeBean choosing which results to return. The field names keep the capitalized JSON
 * keys shown in the sample.
 */
package com.zenreren.answer.imageIdentification.entity.requestBean;

import java.util.List;

public class IdentifyImgBean {

    /**
     * ImgDatas : [{"ImgRealPath":"D:\\rarFile\\33.jpg","OperationId":"bbbbbbb2-bac0-452a-8c1d-827fcc6426bc","ObsBucketName":"hanwangOCRTest","TypeNo":"1603","GenreID":"Text-2"}]
     * ResultType : {"HanvonType":1,"MicroType":0}
     */

    private ResultTypeBean ResultType;
    /**
     * There are no getters; the caller fills both fields through the setters before sending the
     * object.
     */
    private List<ImgDateBean> ImgDatas;

    public void setImgDatas(List<ImgDateBean> ImgDatas) {
        this.ImgDatas = ImgDatas;
    }

    public void setResultType(ResultTypeBean ResultType) {
        this.ResultType = ResultType;
    }

}
