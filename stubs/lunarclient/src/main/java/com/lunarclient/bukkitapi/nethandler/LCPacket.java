// Stand-in for the Lunar Client API's packet base type.
package com.lunarclient.bukkitapi.nethandler;

public abstract class LCPacket {
}
