/*
 * Holds a result code and a date split into year, month and day, all kept as Strings with plain
 * accessors.
 */
package zenreren.com.learningbaselib.data.model;

public class PointContrlResult {

    /**
     * Result : 1
     * Month : 12
     * Day : 04
     * Year : 2015
     */

    private String Result;
    private String Month;
    /**
     * Stored as a String, a day such as "04" keeps its leading zero, which an int would drop.
     */
    private String Day;
    private String Year;

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

    public String getMonth() {
        return Month;
    }

    public void setMonth(String Month) {
        this.Month = Month;
    }

    public String getDay() {
        return Day;
    }

    public void setDay(String Day) {
        this.Day = Day;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String Year) {
        this.Year = Year;
    }
}
