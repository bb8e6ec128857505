/*
 * Declares an empty class with no fields, methods or behaviour of its own.
 */
package chat.chat_classes.login_classes;

public class ChatLoginClass {
}
