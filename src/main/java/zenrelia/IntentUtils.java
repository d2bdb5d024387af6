package zenrelia;

public class IntentUtils {
    /**
     * Same value as NAME_TITLE.
     */
    public static final String TITLE = "title";
    public static final String SEARCHID = "searchId";

    public static final String KEY_DEIDS = "DeIds";
    public static final String NAME_TITLE = "title";
    /**
     * Put as int for ZenreLiaPresenter and as String for FineAfterSalesPresenter. The wrong
     * type reads back as 0 or null.
     */
    public static final String NAME_YEAR = "year";
    public static final String NAME_MONTH = "month";
    public static final String NAME_START_DATE = "startDate";
    public static final String NAME_KEY = "key";
    public static final String TIME = "time";
    public static final String NAME_JJLIST = "jjlist";
    public static final String NAME_USER_ID = "userId";
    public static final String NAME_END_DATE = "endDate";
}
