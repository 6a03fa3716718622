/*
 * Stand-in for com.igexin.sdk.PushManager (the Getui push SDK is a push service that is not
 * served; see README). Registering the app's push service gives this install a client id (kept
 * across starts) and tells the service; aliases can then be bound to and unbound from the client,
 * and are kept with it. Without a client id, binding and unbinding are refused.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();
    private static final String PREFS = "getui_push";
    private static final String KEY_CLIENT_ID = "clientid";
    private static final String KEY_SERVICE = "service";
    private static final String KEY_ALIASES = "aliases";

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Registers the service that receives the push callbacks, and tells it this install's client id. */
    public <T extends GTIntentService> void registerPushIntentService(Context context, Class<T> service) {
        SharedPreferences prefs = prefs(context);
        String clientId = prefs.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        prefs.edit().putString(KEY_CLIENT_ID, clientId).putString(KEY_SERVICE, service.getName()).apply();
        context.startService(new Intent(context, service).setAction(GTIntentService.ACTION_REGISTERED)
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
    }

    /** This install's client id, or null before the push service has registered. */
    public String getClientid(Context context) {
        return prefs(context).getString(KEY_CLIENT_ID, null);
    }

    public boolean bindAlias(Context context, String alias) {
        return changeAlias(context, alias, true);
    }

    /** isSeft: unbind from this client only (this stand-in keeps aliases per client anyway). */
    public boolean unBindAlias(Context context, String alias, boolean isSeft) {
        return changeAlias(context, alias, false);
    }

    private boolean changeAlias(Context context, String alias, boolean bind) {
        SharedPreferences prefs = prefs(context);
        if (getClientid(context) == null || alias == null || alias.isEmpty()) {
            return false;
        }
        Set<String> aliases = new HashSet<>(prefs.getStringSet(KEY_ALIASES, new HashSet<String>()));
        if (bind) {
            aliases.add(alias);
        } else {
            aliases.remove(alias);
        }
        prefs.edit().putStringSet(KEY_ALIASES, aliases).apply();
        return true;
    }
}
