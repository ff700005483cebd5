// Stand-in for FlutterFire Messaging: the messaging plugin.
package k6;

public class MessagingPlugin {
}
