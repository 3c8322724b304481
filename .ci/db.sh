#!/usr/bin/env bash
# Installs (when missing) and starts Debian's MariaDB, then creates the test database and its user.
# Settings: DB_NAME, DB_USER, DB_PASSWORD (defaults match the example's and the tests').
set -euo pipefail
DB_NAME=${DB_NAME:-jdbcplus}
DB_USER=${DB_USER:-jdbcplus}
DB_PASSWORD=${DB_PASSWORD:-jdbcplus}
if ! command -v mariadbd >/dev/null 2>&1 && [ ! -x /usr/sbin/mariadbd ]; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
mariadb -e "SELECT 1" >/dev/null 2>&1 || service mariadb start
mariadb <<SQL
CREATE DATABASE IF NOT EXISTS \`$DB_NAME\`;
CREATE USER IF NOT EXISTS '$DB_USER'@'localhost' IDENTIFIED BY '$DB_PASSWORD';
GRANT ALL ON \`$DB_NAME\`.* TO '$DB_USER'@'localhost';
SQL
