/*
 * Defines the secure store's scopes, each with a fixed numeric id, and its value types. Two
 * helpers map each type to the database table that holds it and tell whether a type's data can be
 * kept in an encrypted file.
 */
package com.pelreto.android.share.data.securedpersistency;

/**
 * The secure store's scopes and value types.
 */
public final class SFSecureStore {
    /**
     * Enum containing all the secure store scopes used.
     */
    public enum Scope {

        /**
         * Ids run from 5 to 160 in steps of 5, one per scope, so all 32 are distinct; getScopeId
         * returns this id, not the ordinal.
         */
        Config(5),
        Networking(10),
        CubeTree(15),
        UserSearch(20),
        Video(25),
        Questions(30),
        Ideas(35),
        Recruiting(40),
        FollowsFeed(45),
        Msg(50),
        JamNotifications(55),
        Groups(60),
        MyProfile(65),
        TouchBase(70),
        OrgChart(75),
        Todos(80),
        Absence(85),
        Notifications(90),
        Learning(95),
        Meeting(100),
        TimeOff(105),
        Benefits(110),
        Goals(115),
        Reorg(120),
        PeopleInsights(125),
        AutoInsights(130),
        YouCalc(135),
        HybridTimeOff(140),
        Onboarding (145),
        OnboardingHiringManager(150),
        Presentations(155),
        QuickGuide(160);

        private final int id;

        Scope(int id) {
            this.id = id;
        }

        public int getScopeId() {
            return id;
        }

    }

    /**
     * Declaration order matters: ordinals run from STRING 0 to MAP 12, and SecureStoreImpl both
     * switches on the ordinal and binds it into queries, so inserting or reordering constants
     * changes which rows match.
     */
    public enum Type {
        //Primitives
        STRING,
        BOOLEAN,
        INTEGER,
        LONG,
        FLOAT,
        DOUBLE,

        //Non Primitives
        SERIALIZABLE,
        BYTES,
        BITMAP,
        JSONOBJECT,
        JSONARRAY,
        LIST,
        MAP;

        /**
         * Text-like types go to table_text, byte and collection types to table_blob, whole numbers
         * and booleans to table_integer, and floating types to table_real. Every current constant
         * has a case, so the null default is not reached, while a null type throws
         * NullPointerException at the switch.
         */
        public static String getTargetTableName(Type type) {
            switch(type) {
                case STRING:
                case JSONARRAY:
                case JSONOBJECT:
                    return "table_text";
                case BYTES:
                case SERIALIZABLE:
                case BITMAP:
                case LIST:
                case MAP:
                    return "table_blob";
                case INTEGER:
                case LONG:
                case BOOLEAN:
                    return "table_integer";
                case FLOAT:
                case DOUBLE:
                    return "table_real";
                default:
                    return null;
            }
        }

        /**
         * True exactly for the types kept in table_text or table_blob; the numeric and boolean
         * types fall through to false.
         */
        public static boolean isFileSupportedType(Type type) {
            switch (type) {
                case STRING:
                case JSONARRAY:
                case JSONOBJECT:
                case BYTES:
                case SERIALIZABLE:
                case BITMAP:
                case LIST:
                case MAP:
                    return true;
            }
            return false;
        }

    }
}
