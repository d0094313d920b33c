/*
 * Issues a GET to the GetTeaTree endpoint and flattens the returned three-level tree of Children
 * (grades, classes, people) into a depth-first list of SelectNode entries. Each grade is followed
 * by its classes, and each class by a synthetic "all" node and then its leaf entries. Every node
 * gets a sequential index and an array of ancestor indexes, so the flat list can still be shown as
 * a tree. A leaf starts checked when its key matches a teaId from the constructor's list, and its
 * parents are checked only when all of their leaves are.
 */
package com.zenreren.ai.mark.common.call;

import android.text.TextUtils;

import com.zenreren.ai.mark.base.BaseData;
import com.zenreren.ai.mark.base.MarkBaseCall;
import com.zenreren.ai.mark.common.bean.Children;
import com.zenreren.ai.mark.common.bean.SelectNode;
import com.zenreren.ai.mark.setting.bean.TaskSetting;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

import java.util.ArrayList;

public class GetTeaTree extends MarkBaseCall<Void, ArrayList<SelectNode>, String> {

    /**
     * Read only by isChecked, so it must be non-null by the time a response arrives; it is kept by
     * reference rather than copied.
     */
    private ArrayList<TaskSetting.Tea> mTeaList;

    public GetTeaTree(ArrayList<TaskSetting.Tea> teaList) {
        mTeaList = teaList;
    }

    @Override
    public void request(String url, Void obj) {
        refreshToken();
        // The path is appended directly, so the base url must already end with a slash.
        url = url + "Global/User/GetTeaTree";
        OkHttpUtils.getInstance().doGet(url, headerNames, headerValues, null, null, this);
    }

    @Override
    public void onSucceed(String response) {
        Result result = JsonUtil.parseJson(response, Result.class);
        // An unparseable body and a body without data both go through onFailed, so the callback
        // gets the failure on the UI thread.
        if (result == null || result.getData() == null) {
            onFailed("数据为空");
        } else {
            ArrayList<SelectNode> nodeList = new ArrayList<>();
            SelectNode selfNode = createTeacher(result.getData(), nodeList);
            // Unlike onFailed, success is delivered on whatever thread calls onSucceed; the
            // callback also receives selfNode, which is null when no leaf matches the current
            // user.
            if (mCallback != null && !mCallback.isCancel()) {
                mCallback.onSuccess(nodeList, selfNode);
            }
        }
    }

    @Override
    public void onFailed(final String error) {
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancellation is checked when the runnable runs, so cancelling after the post but
                // before it runs still suppresses the failure.
                if (mCallback != null && !mCallback.isCancel()) {
                    mCallback.onFailure(error);
                }
            }
        });
    }

    /**
     * Indexes start at 1 and advance once per node in output order. For one grade with one class
     * and two leaves: grade 1, class 2, all 3, leaves 4 and 5. The class gets parent array [1],
     * while the all node and both leaves get [1,2]. Leaves point to the class as their parent, not
     * to the all node.
     */
    private SelectNode createTeacher(ArrayList<Children> gradeList, ArrayList<SelectNode> nodeList) {
        int index = 0;
        int gradeCount = gradeList.size();
        Children grade;
        SelectNode selfNode = null;
        SelectNode gradeNode;
        for (int i = 0; i < gradeCount; i++) {
            index += 1;
            grade = gradeList.get(i);
            gradeNode = new SelectNode(0, grade.getKey(), grade.getValue());
            gradeNode.setHeaderUri("");
            gradeNode.setNodeIndex(index);
            gradeNode.setParentIndexArray(new Integer[]{});
            nodeList.add(gradeNode);

            ArrayList<Children> classList = grade.getChildren();
            int classCount = classList.size();
            // Starting at true means a grade with no classes, or a class with no leaves, ends up
            // checked.
            boolean classChecked = true;
            for (int j = 0; j < classCount; j++) {
                index += 1;
                Children clazz = classList.get(j);
                SelectNode classNode = new SelectNode(0, clazz.getKey(),
                        clazz.getValue());
                classNode.setHeaderUri("");
                classNode.setNodeIndex(index);
                classNode.setParentNodeIndex(gradeNode.getNodeIndex());
                classNode.setParentIndexArray(new Integer[]{gradeNode.getNodeIndex()});
                nodeList.add(classNode);

                index += 1;
                SelectNode allNode = new SelectNode(2, "all_" + clazz.getKey(),
                        "全部");
                allNode.setHeaderUri("");
                allNode.setNodeIndex(index);
                allNode.setParentNodeIndex(classNode.getNodeIndex());
                allNode.setParentIndexArray(new Integer[]{gradeNode.getNodeIndex(),
                        classNode.getNodeIndex()});
                nodeList.add(allNode);

                // Each grade and class must carry a non-null children list, because size() is
                // called on it directly.
                ArrayList<Children> stuList = clazz.getChildren();
                int stuCount = stuList.size();
                boolean stuChecked = true;
                Children stu;
                for (int k = 0; k < stuCount; k++) {
                    index += 1;
                    stu = stuList.get(k);
                    SelectNode stuNode = new SelectNode(3, stu.getKey(), stu.getValue());
                    stuNode.setHeaderUri(stu.getImg());
                    stuNode.setNodeIndex(index);
                    stuNode.setParentNodeIndex(classNode.getNodeIndex());
                    stuNode.setParentIndexArray(new Integer[]{gradeNode.getNodeIndex(),
                            classNode.getNodeIndex()});
                    stuNode.setChecked(isChecked(stuNode.getId()));
                    nodeList.add(stuNode);
                    // Only the first leaf matching the user is kept. It is a separate SelectNode
                    // built from the entry's fields, but it shares the same parent index array
                    // object.
                    if (selfNode == null) {
                        if (TextUtils.equals(stuNode.getId(), Constant.sUserID)) {
                            selfNode = new SelectNode(stuNode.getType(), stuNode.getId(), stuNode.getName());
                            selfNode.setHeaderUri(stuNode.getHeaderUri());
                            selfNode.setNodeIndex(stuNode.getNodeIndex());
                            selfNode.setParentNodeIndex(stuNode.getParentNodeIndex());
                            selfNode.setParentIndexArray(stuNode.getParentIndexArray());
                            selfNode.setChecked(stuNode.isChecked());
                            selfNode.setSelf(true);
                        }
                    }
                    // Once any leaf is unchecked, the flag stays false for the rest of this class.
                    if (stuChecked) {
                        if (!stuNode.isChecked()) {
                            stuChecked = false;
                        }
                    }
                }
                // The all node and its class mirror whether every leaf was checked; the grade is
                // checked only when every one of its classes is.
                allNode.setChecked(stuChecked);
                classNode.setChecked(stuChecked);
                if (classChecked) {
                    if (!stuChecked) {
                        classChecked = false;
                    }
                }
            }
            gradeNode.setChecked(classChecked);
        }
        return selfNode;
    }

    private boolean isChecked(String teaId) {
        int count = mTeaList.size();
        for (int i = 0; i < count; i++) {
            // The match ignores case and is a linear scan, run once per leaf.
            if (teaId.equalsIgnoreCase(mTeaList.get(i).getTeaId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The response's data is the top-level list of grades.
     */
    private static class Result extends BaseData<ArrayList<Children>> {
    }
}
