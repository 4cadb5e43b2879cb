package app.data;

/**
 * A user profile as AdCallback reports it; its Java side names no member.
 */
public class Profile {
}
