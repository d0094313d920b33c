/*
 * Holds a module id, an int state and a limit flag, with plain getters and setters.
 */
package zenreren.com.learningbaselib.data.model;

public class ModuleLimitBean {

    /**
     * ModuleID : 1401000001
     * SysState : 0
     * IsLimit : false
     */

    private String ModuleID;
    private int SysState;
    /**
     * Defaults to false. Its accessors are named isLimit and setLimit, without the field's Is
     * prefix.
     */
    private boolean IsLimit;

    public String getModuleID() {
        return ModuleID;
    }

    public void setModuleID(String ModuleID) {
        this.ModuleID = ModuleID;
    }

    public int getSysState() {
        return SysState;
    }

    public void setSysState(int SysState) {
        this.SysState = SysState;
    }

    public boolean isLimit() {
        return IsLimit;
    }

    public void setLimit(boolean IsLimit) {
        this.IsLimit = IsLimit;
    }
}
