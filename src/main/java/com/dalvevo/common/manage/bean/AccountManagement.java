package com.dalvevo.common.manage.bean;

/**
 * The "accountManagement" config value (account deletion settings); the code only keeps it.
 */
public class AccountManagement {
}
