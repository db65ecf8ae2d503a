// Stand-in for the OpenVPN library's service (the library is not served); the tunnel lives in l_2.
package de.blinkt.openvpn.core;

public class OpenVPNService {
}
