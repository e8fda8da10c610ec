// Stand-in for the JPush client's alias/tag callback: receives the outcome of JPushInterface.setAliasAndTags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int statusCode, String alias, Set<String> tags);
}
