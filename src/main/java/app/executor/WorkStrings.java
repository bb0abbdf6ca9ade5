/*
 * String helpers for describing work: two join ints and strings with a StringBuilder, and two map
 * int codes to state names.
 */
package app.executor;

public final class WorkStrings {
    public static String joinFields(int i, String str, int i2, String str2, int i3) {
        StringBuilder builder = new StringBuilder(i);
        builder.append(str);
        builder.append(i2);
        builder.append(str2);
        builder.append(i3);
        return builder.toString();
    }

    public static String appendFields(StringBuilder sb, int i, String str) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }

    public static String workStateName(int i) {
        // Codes 1 to 4 map to IDLE, QUEUING, QUEUED and RUNNING; any other code gives "null".
        return i != 1 ? i != 2 ? i != 3 ? i != 4 ? "null" : "RUNNING" : "QUEUED" : "QUEUING" : "IDLE";
    }

    public static String workStatusName(int i) {
        return i != 1 ? i != 2 ? "null" : "DROP_WORK_REQUEST" : "RUN_AS_NON_EXPEDITED_WORK_REQUEST";
    }
}
