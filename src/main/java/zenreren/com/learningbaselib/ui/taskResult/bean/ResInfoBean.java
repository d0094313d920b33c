/*
 * Wraps the list of resources linked to a task; each entry carries an ID and a name.
 */
package zenreren.com.learningbaselib.ui.taskResult.bean;

import java.util.List;

/**
 * 任务关联的资源列表
 */
public class ResInfoBean {

    private List<SubResInfo> ResourceList;

    public List<SubResInfo> getResourceList() {
        return ResourceList;
    }

    public void setResourceList(List<SubResInfo> resourceList) {
        ResourceList = resourceList;
    }

    public static class SubResInfo {
        private String ResID;
        private String ResName;

        public String getResID() {
            return ResID;
        }

        public void setResID(String resID) {
            ResID = resID;
        }

        /**
         * ResName has a getter but no setter in this class, so code here can read the name but not
         * assign it.
         */
        public String getResName() {
            return ResName;
        }
    }
}
