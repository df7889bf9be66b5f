// Stand-in for the VPN core's service interface (com.github.shadowsocks.aidl.IShadowsocksService), not served by any
// registry here: state is the ordinal of BaseService.State.
package com.github.shadowsocks.aidl

interface IShadowsocksService {
    val state: Int
}
