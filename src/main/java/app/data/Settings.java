package app.data;

/**
 * The settings that AdCallback reports with a profile; its Java side names no member.
 */
public class Settings {
}
