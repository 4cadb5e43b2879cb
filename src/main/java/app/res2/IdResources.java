/*
 * Twenty-five numbered int id constants referenced by field name; being compile-time constants,
 * their values are inlined into code that uses them, so edits need a full recompile.
 */
package app.res2;

/**
 * Id resources class.
 */
public final class IdResources {
    /**
     * The numeric suffix does not follow value order: id01 is 2131296832 while id10 is 2131296831,
     * one less, so never infer ranges or ordering from the names.
     */
    public static final int id01 = 2131296832;

    public static final int id02 = 2131297020;

    public static final int id03 = 2131296950;

    public static final int id04 = 2131297050;

    public static final int id05 = 2131297012;

    public static final int id06 = 2131296530;

    public static final int id07 = 2131297027;

    public static final int id08 = 2131296532;

    public static final int id09 = 2131297030;

    public static final int id10 = 2131296831;

    public static final int id11 = 2131297051;

    public static final int id12 = 2131296965;

    public static final int id13 = 2131296513;

    public static final int id14 = 2131296654;

    public static final int id15 = 2131296534;

    public static final int id16 = 2131297053;

    public static final int id17 = 2131296510;

    public static final int id18 = 2131296859;

    public static final int id19 = 2131296533;

    public static final int id20 = 2131296514;

    public static final int id21 = 2131296517;

    public static final int id22 = 2131296528;

    public static final int id23 = 2131297052;

    public static final int id24 = 2131297016;

    public static final int id25 = 2131296702;
}
