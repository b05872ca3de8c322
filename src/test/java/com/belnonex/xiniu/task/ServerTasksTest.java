/*
 * Runs three of the app's background tasks directly against the test backend and checks what each
 * hands its handler or stores. People.register leaves the newest user logged in, so each task runs
 * as that user, and People.ok starts a task, waits for it and asserts a what-2 result. The last
 * test uses its own handler to see failure reports and changes the shared PrefsManager user,
 * putting it back before the check.
 */
package com.belnonex.xiniu.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belnonex.xiniu.model.ProjectBrief;
import com.belnonex.xiniu.model.UserInfo;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.ui.People;

import java.util.ArrayList;
import java.util.Arrays;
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
		// Each brief becomes a "projectId title location;" entry, and for type 4 the location
		// field carries the type's label 律师.
		for (ProjectBrief p : (List<ProjectBrief>) People.ok(new LookForPeopleTask(People.ctx(), People.h(), 4))) {
			rows += p.projectId + " " + p.title + " " + p.location + ";";
		}
		assertTrue(rows, rows.contains(lawyer.id + " 找人律师 律师;"));
		assertFalse(rows, rows.contains("找人投资人"));
	}

	@Test
	public void addressBookStatStoresTheFriendCountsTheContactsTabShows() throws Exception {
		People a = People.register("统计甲", 2);
		// befriend ends logged in as 统计乙, so the stored count is that user's friends: one, 统计甲.
		People.register("统计乙", 2).befriend(a);
		People.ok(new AddressBookStatTask(People.ctx(), People.h()));
		assertEquals(1, PrefsManager.getInstance().getDegreeCount().oneDegree);
	}

	@Test
	public void refusedMessageAndHomeDataWithoutUserAreReportedAsFailures() throws Exception {
		final List<String> got = new ArrayList<String>();
		Handler h = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				got.add(m.what + " " + m.obj);
			}
		};
		People.register("留言人", 2);
		UserInfo me = PrefsManager.getInstance().getUser();
		Thread send = new SendMessageThread(People.ctx(), h, 999999, "在吗"); // no user has this id
		send.start();
		// Joining before the user is cleared lets the send task run with a user and puts both its
		// messages ahead of the home task's on the main looper.
		send.join(30000);
		PrefsManager.getInstance().setUser(null);
		Thread home = new HomeDataTask(People.ctx(), h);
		home.start();
		home.join(30000);
		PrefsManager.getInstance().setUser(me);
		// The handler runs on the main looper, so got is filled only here, in posting order.
		People.idle();
		assertEquals(Arrays.asList("1 ", "3 返回数据失败", "1 ", "3 用户没有登陆"), got);
	}
}
