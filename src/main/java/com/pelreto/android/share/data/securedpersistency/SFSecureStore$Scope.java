package com.pelreto.android.share.data.securedpersistency;

/**
 * Enum containing all the secure store scopes used.
 */
public enum  SFSecureStore$Scope {

    /**
     * Each id is stored in the scope column and is part of every table's primary key. Changing an
     * id orphans rows already saved under it. Ids must stay unique; they step by 5 from 5.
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

    SFSecureStore$Scope(int id) {
        this.id = id;
    }

    public int getScopeId() {
        return id;
    }

}
