// Stand-in for the Xiaomi game-center SDK (sign-in service, not rebuilt): the signed-in account.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
}
