/*
 * The same List<Server> TypeToken, used by saveServerInfo both to parse and to serialize server
 * lists.
 */
package com.gardarex.rainbow.vpn.utils

import com.google.gson.reflect.TypeToken
import com.gardarex.rainbow.vpn.bean.Server

class ServerListTypeForSave : TypeToken<List<Server>>()
