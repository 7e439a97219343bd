package com.alsatia.specialbreak.permissions;

/**
 * The runtime-permission helper of com.alsatia.ielts.permissions under the name this module
 * imports; requestPermissions and TipInfo are inherited from there.
 */
public class PermissionsUtil extends com.alsatia.ielts.permissions.PermissionsUtil {
}
