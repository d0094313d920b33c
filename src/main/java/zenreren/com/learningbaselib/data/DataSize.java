/*
 * Holds the count figures nested in the DataCount field of ApiResponse and ApiSmallResponse; all
 * three ints read 0 when unset.
 */
package zenreren.com.learningbaselib.data;

public class DataSize {
    private int TotalCount;
    private int IADPCTotalCount;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public int getIADPCTotalCount() {
        return IADPCTotalCount;
    }

    public void setIADPCTotalCount(int IADPCTotalCount) {
        this.IADPCTotalCount = IADPCTotalCount;
    }

    public int getIsSubmit() {
        return IsSubmit;
    }

    /**
     * It has a getter but no setter.
     */
    private int IsSubmit;
}
