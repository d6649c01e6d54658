package app.ui;

public abstract class CompatResourceIds {
    public static final int BaseSwitcher = 2132017439;
    /**
     * Switcher is a blank final set in the static block, so it is not a compile-time constant and
     * callers read it at run time.
     */
    public static final int Switcher;
    public static final int TextAppearance_Compat_Notification = 2132017611;
    public static final int TextAppearance_Compat_Notification_Info = 2132017612;
    public static final int TextAppearance_Compat_Notification_Line2 = 2132017613;
    public static final int TextAppearance_Compat_Notification_Time = 2132017614;
    public static final int TextAppearance_Compat_Notification_Title = 2132017615;
    public static final int Widget_Compat_NotificationActionContainer = 2132017982;
    public static final int Widget_Compat_NotificationActionText = 2132017983;

    static {
        Switcher = 2132017562;
    }
}
