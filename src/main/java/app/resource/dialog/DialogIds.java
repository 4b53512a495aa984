package app.resource.dialog;

public final class DialogIds {
    public static final int dialogIcon = 2131231049;
    public static final int dialogButton = 2131231310;
}
