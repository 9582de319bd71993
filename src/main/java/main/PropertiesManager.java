/*
 * Keeps the application settings in one static Properties table, loaded from "jasupremo.prop" in
 * the working directory. init must run before changeProperties or saveProperties, which use the
 * table directly. Before init, getProperty returns null, so callers fall back to their defaults. A
 * missing file leaves the table empty, and an I/O error is only printed.
 */
package main;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public final class PropertiesManager {

	//vars
	private static Properties propertiesToManage;

	//metodi
	public static void changeProperties(String key, String value) {
		if (propertiesToManage.getProperty(key) == null)
			propertiesToManage.put(key,value);
		else {
			propertiesToManage.remove(key);
			propertiesToManage.put(key,value);
		}
	}
	public static String getProperty(String key) {
		if (propertiesToManage == null)
			return null;
		else
			return propertiesToManage.getProperty(key);
	}
	/**
	 * Each call makes a fresh table, so any change not yet saved with saveProperties is lost and
	 * the file's values are read again.
	 */
	public static void init() {
		propertiesToManage = new Properties();
		loadProperties();
	}
	private static void loadProperties() {
		try {
			String propertiesFileName = "jasupremo.prop";
			File propertiesFile = new File(propertiesFileName);
			if (propertiesFile.exists() == false)
				return;
			FileInputStream fis = new FileInputStream(propertiesFile);
			try {
				propertiesToManage.load(fis);
			}
			finally {
				fis.close();
			}
		}
		catch (IOException ioe) {
			System.err.println("Error accessing properties file: "+ioe);
		}
	}
	public static void saveProperties() {
		try {
			String propertiesFileName = "jasupremo.prop";
			File propertiesFile = new File(propertiesFileName);
			FileOutputStream fos = new FileOutputStream(propertiesFile);
			try {
				propertiesToManage.store(fos, "Jasupremo Properties File");
			}
			catch (IOException ioe) {
				System.err.println("Exception: "+ioe);
			}
			fos.close();
		}
		catch (IOException ioe) {
			System.err.println("Error accessing properties file: "+ioe);
		}
	}

}
