// Stand-in for the Git plug-in: the version-control integration, doing the real work with JGit.
package com.eviware.soapui.plugins.vcs.git;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.support.ModelSupport;
import com.eviware.soapui.plugins.vcs.CommitResult;
import com.eviware.soapui.plugins.vcs.HistoryEntry;
import com.eviware.soapui.plugins.vcs.RepositorySelectionGui;
import com.eviware.soapui.plugins.vcs.VcsBranch;
import com.eviware.soapui.plugins.vcs.VcsIntegration;
import com.eviware.soapui.plugins.vcs.VcsIntegrationException;
import com.eviware.soapui.plugins.vcs.VcsLoadSaveSupport;
import com.eviware.soapui.plugins.vcs.VcsUpdate;
import com.eviware.soapui.plugins.vcs.VcsUpdate.VcsUpdateType;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.eclipse.jgit.api.CommitCommand;
import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.LogCommand;
import org.eclipse.jgit.api.Status;
import org.eclipse.jgit.lib.Ref;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.revwalk.RevCommit;
import org.eclipse.jgit.storage.file.FileRepositoryBuilder;
import org.eclipse.jgit.transport.CredentialsProvider;
import org.eclipse.jgit.transport.URIish;
import org.eclipse.jgit.treewalk.filter.PathFilter;

public class GitIntegration implements VcsIntegration {

    /**
     * Runs the operation on the repository that holds the project's folder.
     */
    private static <T> T withGit(File folder, GitOperation<T> operation) {
        try (Repository repository = new FileRepositoryBuilder().findGitDir(folder).setMustExist(true).build();
             Git git = new Git(repository)) {
            return operation.run(git);
        } catch (IllegalArgumentException e) {
            throw new VcsIntegrationException(folder + " is not in a Git repository", e);
        } catch (Exception e) {
            throw new VcsIntegrationException(e.getMessage(), e);
        }
    }

    private interface GitOperation<T> {
        T run(Git git) throws Exception;
    }

    private static File folderOf(WsdlProjectPro project) {
        return new File(project.getPath()).getAbsoluteFile();
    }

    /**
     * The project folder's path in the repository, "" when it is the repository's top.
     */
    private static String projectPrefix(Git git, File folder) {
        String path = git.getRepository().getWorkTree().toPath().relativize(folder.toPath()).toString().replace('\\', '/');
        return path.isEmpty() ? "" : path + "/";
    }

    @Override
    public VcsBranch getCurrentBranch(WsdlProjectPro project) {
        return withGit(folderOf(project), git -> new VcsBranch(git.getRepository().getBranch(), true));
    }

    @Override
    public List<VcsBranch> getBranchList(WsdlProjectPro project) {
        return withGit(folderOf(project), git -> {
            String current = git.getRepository().getFullBranch();
            List<VcsBranch> branches = new ArrayList<>();
            for (Ref ref : git.branchList().call()) {
                branches.add(new VcsBranch(Repository.shortenRefName(ref.getName()), ref.getName().equals(current)));
            }
            return branches;
        });
    }

    @Override
    public boolean switchBranch(WsdlProjectPro project, VcsBranch branch) {
        if (branch == null || branch.isCurrent()) {
            return false;
        }
        return withGit(folderOf(project), git -> git.checkout().setName(branch.getName()).call() != null);
    }

    @Override
    public Collection<VcsUpdate> getLocalRepositoryUpdates(WsdlProjectPro project) {
        File folder = folderOf(project);
        return withGit(folder, git -> {
            String prefix = projectPrefix(git, folder);
            Status status = git.status().call();
            List<VcsUpdate> updates = new ArrayList<>();
            addUpdates(git, project, prefix, status.getUntracked(), VcsUpdateType.ADDED, updates);
            addUpdates(git, project, prefix, status.getAdded(), VcsUpdateType.ADDED, updates);
            addUpdates(git, project, prefix, status.getModified(), VcsUpdateType.MODIFIED, updates);
            addUpdates(git, project, prefix, status.getChanged(), VcsUpdateType.MODIFIED, updates);
            addUpdates(git, project, prefix, status.getMissing(), VcsUpdateType.DELETED, updates);
            addUpdates(git, project, prefix, status.getRemoved(), VcsUpdateType.DELETED, updates);
            return updates;
        });
    }

    private static void addUpdates(Git git, WsdlProjectPro project, String prefix, Set<String> paths, VcsUpdateType type,
            List<VcsUpdate> updates) throws Exception {
        for (String path : paths) {
            if (path.startsWith(prefix)) {
                updates.add(new VcsUpdate(getModelItem(project, path.substring(prefix.length())), type, path, getChange(git, path, type)));
            }
        }
    }

    /**
     * A test suite's file holds that suite; any other file the project.
     */
    private static ModelItem getModelItem(WsdlProjectPro project, String file) {
        for (WsdlTestSuite testSuite : project.getTestSuiteList()) {
            if (file.equals(testSuite.getFile().getName())) {
                return testSuite;
            }
        }
        return project;
    }

    /**
     * The diff against the last commit, or the whole text of a new file.
     */
    private static String getChange(Git git, String path, VcsUpdateType type) throws Exception {
        if (type == VcsUpdateType.ADDED) {
            return new String(Files.readAllBytes(new File(git.getRepository().getWorkTree(), path).toPath()), StandardCharsets.UTF_8);
        }
        ByteArrayOutputStream diff = new ByteArrayOutputStream();
        git.diff().setCached(false).setPathFilter(PathFilter.create(path)).setOutputStream(diff).call();
        if (diff.size() == 0) {
            git.diff().setCached(true).setPathFilter(PathFilter.create(path)).setOutputStream(diff).call();
        }
        return diff.toString(StandardCharsets.UTF_8);
    }

    private static File repositoryFolder(Collection<VcsUpdate> updates) {
        return new File(ModelSupport.getModelItemProject(updates.iterator().next().getModelItem()).getPath()).getAbsoluteFile();
    }

    /**
     * Commits only the given changes.
     */
    @Override
    public CommitResult commit(Collection<VcsUpdate> updates, String message) {
        return withGit(repositoryFolder(updates), git -> {
            CommitCommand commit = git.commit().setMessage(message);
            for (VcsUpdate update : updates) {
                if (update.getType() == VcsUpdateType.DELETED) {
                    git.rm().addFilepattern(update.getPath()).call();
                } else {
                    git.add().addFilepattern(update.getPath()).call();
                }
                commit.setOnly(update.getPath());
            }
            RevCommit revCommit = commit.call();
            return new CommitResult(CommitResult.CommitStatus.SUCCESSFUL, "Committed " + revCommit.abbreviate(7).name());
        });
    }

    /**
     * Puts back the last committed state of each file; a new file is removed.
     */
    @Override
    public void revert(Collection<VcsUpdate> updates) {
        withGit(repositoryFolder(updates), git -> {
            for (VcsUpdate update : updates) {
                if (update.getType() == VcsUpdateType.ADDED) {
                    git.rm().setCached(true).addFilepattern(update.getPath()).call();
                    Files.deleteIfExists(new File(git.getRepository().getWorkTree(), update.getPath()).toPath());
                } else {
                    git.reset().addPath(update.getPath()).call();
                    git.checkout().addPath(update.getPath()).call();
                }
            }
            return null;
        });
    }

    @Override
    public List<HistoryEntry> getProjectHistory(WsdlProjectPro project) {
        File folder = folderOf(project);
        return withGit(folder, git -> {
            String prefix = projectPrefix(git, folder);
            LogCommand log = git.log();
            if (!prefix.isEmpty()) {
                log.addPath(prefix.substring(0, prefix.length() - 1));
            }
            List<HistoryEntry> history = new ArrayList<>();
            for (RevCommit commit : log.call()) {
                history.add(new HistoryEntry(commit.abbreviate(7).name(), commit.getAuthorIdent().getName(),
                        commit.getAuthorIdent().getWhen(), commit.getFullMessage()));
            }
            return history;
        });
    }

    @Override
    public RepositorySelectionGui buildRepositorySelectionGui(WsdlProjectPro project) {
        JTextField repository = new JTextField();
        JPanel panel = new JPanel(new BorderLayout(0, 4));
        panel.add(new JLabel("Remote repository (path or URL)"), BorderLayout.NORTH);
        panel.add(repository, BorderLayout.CENTER);
        return new RepositorySelectionGui() {
            @Override
            public Component getComponent() {
                return panel;
            }

            @Override
            public String getRepositoryId() {
                return repository.getText().trim();
            }

            @Override
            public Object getCredentialsProvider() {
                return null;
            }
        };
    }

    /**
     * Makes the project folder a repository with its files committed, the given repository its
     * remote "origin" in place of any earlier one, and pushes; a share tried again commits only
     * what changed since.
     */
    @Override
    public void shareProject(WsdlProjectPro project, String repositoryId, Object credentialsProvider) {
        File folder = folderOf(project);
        VcsLoadSaveSupport.setShareProjectInProgress(true);
        try (Git git = Git.init().setDirectory(folder).call()) {
            git.add().addFilepattern(".").call();
            if (!git.status().call().isClean()) {
                git.commit().setMessage("Share project " + project.getName()).call();
            }
            git.remoteRemove().setRemoteName("origin").call();
            git.remoteAdd().setName("origin").setUri(new URIish(repositoryId)).call();
            git.push().setRemote("origin").setCredentialsProvider((CredentialsProvider) credentialsProvider).call();
        } catch (Exception e) {
            throw new VcsIntegrationException("Failed to share " + project.getName() + ": " + e.getMessage(), e);
        } finally {
            VcsLoadSaveSupport.setShareProjectInProgress(false);
        }
    }
}
