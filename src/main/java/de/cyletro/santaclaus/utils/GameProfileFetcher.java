/*
 * Looks up the account named Santa on a new thread in two HTTP calls: name to id, then id to the
 * full profile with its signed properties. Each base URL can be overridden by a system property.
 * The result, or any exception wrapped in an IOException, reaches the callback through a
 * zero-delay scheduled task, so the callback runs on the server thread and not on the fetch
 * thread.
 */
package de.cyletro.santaclaus.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import de.cyletro.santaclaus.Main;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.UUID;

import org.bukkit.Bukkit;

public class GameProfileFetcher
{
	public interface GameProfileCallback
	{
		void onSuccess(GameProfile gp);
		
		void onFailure(Exception ex);
	}
	
	public static void getGameProfile(GameProfileCallback callback)
	{
		new Thread(() ->
		{
			Runnable result;
			try
			{
				String id = read(System.getProperty("santaclaus.profileApi", "https://api.mojang.com") + "/users/profiles/minecraft/Santa").get("id").getAsString();
				JsonObject json = read(System.getProperty("santaclaus.sessionServer", "https://sessionserver.mojang.com") + "/session/minecraft/profile/" + id + "?unsigned=false");
				// Dashes go in after characters 8, 12, 16 and 20, so
				// 0123456789abcdef0123456789abcdef becomes 01234567-89ab-cdef-0123-456789abcdef
				// for UUID.fromString.
				GameProfile gp = new GameProfile(UUID.fromString(id.replaceFirst("(.{8})(.{4})(.{4})(.{4})", "$1-$2-$3-$4-")), json.get("name").getAsString());
				for(JsonElement element : json.getAsJsonArray("properties"))
				{
					JsonObject property = element.getAsJsonObject();
					String name = property.get("name").getAsString();
					// A property without a signature makes getAsString fail on null, which ends in
					// onFailure like any other error.
					gp.getProperties().put(name, new Property(name, property.get("value").getAsString(), property.get("signature").getAsString()));
				}
				result = () -> callback.onSuccess(gp);
			}
			catch(Exception ex)
			{
				result = () -> callback.onFailure(new IOException("No profile for Santa: " + ex, ex));
			}
			Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getPlugin(Main.class), result, 0L);
		}).start();
	}
	
	private static JsonObject read(String url) throws IOException
	{
		return new JsonParser().parse(new InputStreamReader(new URL(url).openStream(), "UTF-8")).getAsJsonObject();
	}
}
