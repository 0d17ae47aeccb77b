package com.garvolix.seekliving.db.contact;

// SKELETON-D
public class ContactModel {
}
