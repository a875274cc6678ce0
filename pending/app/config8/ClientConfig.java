/*
 * Groups a name, route, host and client options, each nullable and publicly writable, all set
 * together by the constructor.
 */
package app.config8;

import org.jetbrains.annotations.Nullable;

import sdk.core.base.api.data.ClientOptions;

public final class ClientConfig {
	/**
	 * One shared Token instance; Token has no members, so only its identity tells it apart.
	 */
	public static final Token marker = new Token();

	@Nullable
	public String name;
	@Nullable
	public String route;
	@Nullable
	public String host;
	@Nullable
	public ClientOptions options;

	public ClientConfig(@Nullable String name, @Nullable String route, @Nullable String host, @Nullable ClientOptions options) {
		this.name = name;
		this.route = route;
		this.host = host;
		this.options = options;
	}

	public static final class Token {
	}
}
