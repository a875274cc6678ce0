package app.config8;

import annotation.Nullable2;

import sdk.core.base.api.data.ClientOptions;

public final class ClientConfig {
	/**
	 * Shared single instance of the empty Token type.
	 */
	public static final Token marker = new Token();

	@Nullable2
	public String name;
	@Nullable2
	public String route;
	@Nullable2
	public String host;
	@Nullable2
	public ClientOptions options;

	/**
	 * Every field is nullable and public, so callers may leave any of them unset or change them
	 * later.
	 */
	public ClientConfig(@Nullable2 String name, @Nullable2 String route, @Nullable2 String host, @Nullable2 ClientOptions options) {
		this.name = name;
		this.route = route;
		this.host = host;
		this.options = options;
	}

	public static final class Token {
	}
}
