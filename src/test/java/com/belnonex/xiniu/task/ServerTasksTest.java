package com.belnonex.xiniu.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belnonex.xiniu.model.ProjectBrief;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.ui.People;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's tasks whose work no screen test sees, against the backend stand-in: what each hands its handler. */
@RunWith(RobolectricTestRunner.class)
public class ServerTasksTest {

	@Test
	public void lookForPeopleHandsOnThePeopleOfTheAskedType() throws Exception {
		People lawyer = People.register("找人律师", 4);
		People.register("找人投资人", 2);
		String rows = "";
		for (ProjectBrief p : (List<ProjectBrief>) People.ok(new LookForPeopleTask(People.ctx(), People.h(), 4))) {
			rows += p.projectId + " " + p.title + " " + p.location + ";";
		}
		assertTrue(rows, rows.contains(lawyer.id + " 找人律师 律师;"));
		assertFalse(rows, rows.contains("找人投资人"));
	}

	@Test
	public void addressBookStatStoresTheFriendCountsTheContactsTabShows() throws Exception {
		People a = People.register("统计甲", 2);
		People.register("统计乙", 2).befriend(a);
		People.ok(new AddressBookStatTask(People.ctx(), People.h()));
		assertEquals(1, PrefsManager.getInstance().getDegreeCount().oneDegree);
	}
}
