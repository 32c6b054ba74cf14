/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.auth.external;

import java.util.ArrayList;
import java.util.List;

import jp.co.ricoh.dsdk.auth.LoginModuleSetException;

/** Keeps the external login modules registered per type (0 = normal, 1 = one-shot). */
public class ExternalAuthManager {
    private static final List[] modules = new List[] {new ArrayList(), new ArrayList()};

    private ExternalAuthManager() {
    }

    public static void addExternalLoginModule(ExternalLoginModule module, byte type) throws LoginModuleSetException {
        List list = list(type);
        synchronized (modules) {
            if (module == null || list.contains(module)) {
                throw new LoginModuleSetException("Login module null or already set for type " + type);
            }
            list.add(module);
        }
    }

    public static void removeExternalLoginModule(ExternalLoginModule module, byte type) throws LoginModuleSetException {
        List list = list(type);
        synchronized (modules) {
            if (!list.remove(module)) {
                throw new LoginModuleSetException("Login module not set for type " + type);
            }
        }
    }

    /** Host side: the modules registered for a type (0 = normal, 1 = one-shot). */
    public static List getExternalLoginModules(byte type) throws LoginModuleSetException {
        List list = list(type);
        synchronized (modules) {
            return new ArrayList(list);
        }
    }

    private static List list(byte type) throws LoginModuleSetException {
        if (type < 0 || type >= modules.length) {
            throw new LoginModuleSetException("Unknown login module type " + type);
        }
        return modules[type];
    }
}
