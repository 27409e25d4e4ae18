// Stand-in for Mojang's profile API and session server, on loopback.
package com.mojang;

import com.sun.net.httpserver.HttpServer;
import java.net.*;
import java.util.*;

public class ProfileService
{
	public static String start() throws Exception
	{
		Map<String, String> names = new Hashtable<>();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange ->
		{
			String path = exchange.getRequestURI().getPath(), last = path.substring(path.lastIndexOf('/') + 1), name = names.get(last), body = "";
			if(path.startsWith("/users/profiles/minecraft/"))
			{
				String id = UUID.nameUUIDFromBytes(last.getBytes()).toString().replace("-", "");
				names.put(id, last);
				body = "{\"id\":\"" + id + "\",\"name\":\"" + last + "\"}";
			}
			else if(path.startsWith("/session/minecraft/profile/") && name != null)
			{
				String value = Base64.getEncoder().encodeToString(("{\"profileName\":\"" + name + "\",\"textures\":{\"SKIN\":{\"url\":\"http://textures.minecraft.net/texture/" + last + "\"}}}").getBytes());
				// The signature is a hex hash of the value, not a key signature as Mojang's
				// session server sends, and it is included whatever unsigned says.
				body = "{\"id\":\"" + last + "\",\"name\":\"" + name + "\",\"properties\":[{\"name\":\"textures\",\"value\":\"" + value + "\",\"signature\":\"" + Integer.toHexString(value.hashCode()) + "\"}]}";
			}
			byte[] bytes = body.getBytes();
			exchange.sendResponseHeaders(body.isEmpty() ? 204 : 200, body.isEmpty() ? -1 : bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}
}
