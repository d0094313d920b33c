/*
 * Binds one teaching-material card. initData takes getAiBook from the bean and fills the name,
 * type label, level, lesson count, teacher, view count and average study time. The holder is its
 * own click listener, registered once on the whole item in the constructor. onClick reads the
 * aiBook of the latest bind, joins its course class ids with "|", and launches
 * TeaCourseWareListActivity. Taps share the static 500 ms guard in FollowListManager with the
 * other cards.
 */
package com.zenreren.homepage.ui.teacher.viewHolder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreren.homepage.R;
import com.zenreren.homepage.module.teacher.AiBookRecommendTaskBean;
import com.zenreren.homepage.module.teacher.TeachRecommendTaskBean;
import com.zenreren.teacher.aiStudy.subModel.teachMaterial.singleTeachMaterial.TeaCourseWareListActivity;
import com.zenreren.teacher.follow.FollowListManager;

import java.util.List;

import zenreren.com.learningbaselib.data.model.CourseClassCondition;
import zenreren.com.learningbaselib.utils.TimeUtils;

public class TeachMaterialVh extends TeaBaseVh implements View.OnClickListener {


    /**
     * Set by initData and read by onClick, so a holder must be bound before its item can be
     * tapped.
     */
    private AiBookRecommendTaskBean aiBook;

    public TeachMaterialVh(View itemView) {
        super(itemView);
        // Registered once per holder rather than on each bind, because onClick reads the current
        // aiBook field instead of capturing values.
        itemView.setOnClickListener(this);
    }

    public static View getView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_teach_recommend_task_item_layout_teach_material, parent, false);
    }

    public void initData(TeachRecommendTaskBean teachRecommendTaskBean) {
        ImageView img_book = itemView.findViewById(R.id.img_book);
        img_book.setImageResource(R.mipmap.ai_icon_teacher_recommend_jiaocai);
        aiBook = teachRecommendTaskBean.getAiBook();
        int materialNum = aiBook.getMaterialNum();

        TextView tv_task_name = itemView.findViewById(R.id.tv_task_name);
        TextView tv_teacher_name = itemView.findViewById(R.id.tv_teacher_name);
        TextView tv_teach_material_type = itemView.findViewById(R.id.tv_teach_material_type);
        TextView tv_teach_material_level = itemView.findViewById(R.id.tv_teach_material_level);
        TextView tv_courseware_num = itemView.findViewById(R.id.tv_courseware_num);
        TextView tv_study_num = itemView.findViewById(R.id.tv_study_num);
        TextView tv_avg_time = itemView.findViewById(R.id.tv_avg_time);

        tv_task_name.setText(aiBook.getMaterialName());

        //1-水平考试、2-ESP特色、3-文化特色、4-校本辅助、5-听力专项、6-商务英语
        tv_teach_material_type.setText(getMaterialTypeName());
        tv_teach_material_level.setText(aiBook.getLearningPare());
        // The lesson count is formatted into "共%s课", so 12 lessons reads "共12课".
        tv_courseware_num.setText(String.format("共%s课", materialNum));
        tv_teacher_name.setText(aiBook.getTeachName());
        tv_study_num.setText(String.format("学习%s次", aiBook.getLookNum()));
        tv_avg_time.setText(String.format("平均学习时长%s", TimeUtils.getMinAnSecondForSecond(aiBook.getLearnTime())));
    }

    /**
     * Maps scene codes 1 to 6 to their labels. Any other code, such as 0 or 7, returns "", which
     * leaves the type label blank.
     */
    private String getMaterialTypeName() {
        switch (aiBook.getScene()) {
            case 1:
                return "水平考试";
            case 2:
                return "ESP特色";
            case 3:
                return "文化特色";
            case 4:
                return "校本辅助";
            case 5:
                return "听力专项";
            case 6:
                return "商务英语";
            default:
                break;
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - FollowListManager.clickTime < 500) {
            return;
        }
        FollowListManager.clickTime = System.currentTimeMillis();
        String materialName = aiBook.getMaterialName();
        String materialID = aiBook.getMaterialID();
        String teachName = aiBook.getTeachName();
        int materialNum = aiBook.getMaterialNum();
        String materialUrl = aiBook.getMaterialUrl();
        int scene = aiBook.getScene();
        String learningPare = aiBook.getLearningPare();
        List<CourseClassCondition> courseClassInfos = aiBook.getCourseClassInfos();
        // Builds a "|"-separated id string. Ids A, B and C give "A|B|C". A separator is added only
        // once the builder is non-empty, so an empty first id means no separator comes before the
        // second.
        StringBuilder courseClassIDs = new StringBuilder();
        for (CourseClassCondition courseClassBean : courseClassInfos) {
            if (!TextUtils.isEmpty(courseClassIDs)) {
                courseClassIDs.append("|");
            }
            courseClassIDs.append(courseClassBean.getCourseClassID());
        }

        // The second argument is always "", and the joined class ids go last.
        TeaCourseWareListActivity.launch(v.getContext(), materialID, "", scene, materialName, teachName, learningPare, materialNum, materialUrl, courseClassIDs.toString());
    }
}
