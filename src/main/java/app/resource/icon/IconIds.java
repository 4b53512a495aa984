package app.resource.icon;

public final class IconIds {
    public static final int icon1 = 2131231346;
    public static final int icon2 = 2131231347;
    public static final int icon3 = 2131231348;
    public static final int icon4 = 2131231349;
}
