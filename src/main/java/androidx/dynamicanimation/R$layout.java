/*
 * Holds int constants that name notification layout resources, for code in this package to refer
 * to by name instead of by raw value.
 */
package androidx.dynamicanimation;

public final class R$layout {
    public static final int notification_action = 0x7f0d00a6;
    public static final int notification_action_tombstone = 0x7f0d00a7;
    public static final int notification_template_custom_big = 0x7f0d00ae;
    public static final int notification_template_icon_group = 0x7f0d00af;
    public static final int notification_template_part_chronometer = 0x7f0d00b3;
    public static final int notification_template_part_time = 0x7f0d00b4;

    /**
     * The private constructor means the class is never instantiated; its constants are read
     * statically.
     */
    private R$layout() {
    }
}
