/*
 * Groups fixed string and int values under nested holder classes: client type labels, action
 * names, query modes and three result codes numbered 0, 1 and 2.
 */
package cn.com.broadlink.blsfamily.constant;

public final class BLSFamilyConstants {

    public static final class ClientType {
        public static final String app = "APP";
        public static final String h5 = "H5";
        public static final String notifyPrefix = "notify_";
    }

    public static final class ActionType {

        public static final String add = "add";
        /**
         * The delete action's value is the short form "del", not the field's own name.
         */
        public static final String delete = "del";
        public static final String modify = "modify";

    }

    public static final class QueryMode {
        public static final String select = "select";
        public static final String filter = "filter";
    }

    public static final class ResultCode {
        public static final int first = 0;
        public static final int second = 1;
        public static final int third = 2;
    }

}
