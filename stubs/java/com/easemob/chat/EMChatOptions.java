// Stand-in for the Easemob chat SDK's options holder: only named as a field type, so it has no members.
package com.easemob.chat;

public class EMChatOptions {
}
