/*
 * Holds the current preview control bean, question types and paper analysis list in static fields
 * shared process-wide; each starts null until some code assigns it.
 */
package com.zenreren.teacher.preview;

import com.zenreren.answer.model.bean.Type;
import com.zenreren.teacher.entity.data.teachMaterial.TeaMaterialChildAnalysisInfo;
import com.zenreren.teacher.preview.entry.PreviewControlBean;

import java.util.List;

public class PreviewManager {
    public static PreviewControlBean previewControlBean;
    //题型集合
    public static List<Type> typeList;

    //试卷分析bean
    public static List<TeaMaterialChildAnalysisInfo> previewAnalysisList;


}
