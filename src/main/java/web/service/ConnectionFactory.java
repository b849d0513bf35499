/*
 * Singleton holding the one JDBC connection the services share, opened from db.properties on the
 * classpath and opened again when it has been closed. SQLException is rethrown as
 * RuntimeException, like in the services.
 */
package web.service;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class ConnectionFactory {

	private static final ConnectionFactory instance = new ConnectionFactory();

	private final Properties properties = new Properties();

	private Connection connection;

	private ConnectionFactory() {
		try (InputStream in = ConnectionFactory.class.getResourceAsStream("/db.properties")) {
			properties.load(in);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static ConnectionFactory getInstance() {
		return instance;
	}

	public synchronized Connection getConnection() {
		try {
			if (connection == null || connection.isClosed()) {
				connection = DriverManager.getConnection(properties.getProperty("url"),
						properties.getProperty("user"), properties.getProperty("password"));
			}
			return connection;
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}
}
