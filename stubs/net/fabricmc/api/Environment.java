// Stand-in for Fabric Loader's Environment annotation; it only marks a side here.
package net.fabricmc.api;

public @interface Environment {
	EnvType value();
}
